package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Abstract, so only concrete subclasses are created; it adds nothing to AppCompatActivity.
 */
public abstract class BaseScreen extends AppCompatActivity {
}
