/*
 * An abstract AppCompatActivity that declares nothing of its own.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
