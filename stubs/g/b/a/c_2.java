package g.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for the image loader under its shrunk name: d(context).m(resId).e(view) hands on to
 * Glide 3.7.0.
 */
public class c_2 {

    private final RequestManager manager;
    private DrawableTypeRequest<Integer> request;

    private c_2(RequestManager manager) {
        this.manager = manager;
    }

    public static c_2 d(Context context) {
        return new c_2(Glide.with(context));
    }

    public c_2 m(int resId) {
        request = manager.load(resId);
        return this;
    }

    public void e(ImageView view) {
        request.into(view);
    }
}
