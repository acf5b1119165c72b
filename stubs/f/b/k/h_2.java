package f.b.k;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in: the support library's AppCompatActivity under its shrunk name.
 */
public class h_2 extends AppCompatActivity {
}
