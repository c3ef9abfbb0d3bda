package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;

import app.settings.AppSettings;

/**
 * Base of the settings and secondary screens. It holds the activity as context/appContext and an
 * AdManager, and once the subclass's onCreate has built its binding it runs the theme, action-bar
 * and listener hooks the subclasses override. The screen background and card/accent colours follow
 * the light or dark theme.
 */
public class BaseActivity extends AppCompatActivity {

    public Context context;
    public Activity appContext;
    public AdManager baseAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        appContext = this;
        baseAdManager = new AdManager(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyTheme();
        applyBackground();
        applyThemeIcons();
        setupActionBar();
        initActionBar();
        bindActionBarListener();
        bindListeners();
        setupListeners();
        setupViews();
    }

    public void applyTheme() {
    }

    /**
     * Paints the content root (see getContentRoot) with the grouped-list background of the theme.
     */
    public void applyBackground() {
        View root = getContentRoot();
        if (root != null) {
            root.setBackgroundColor(ContextCompat.getColor(this,
                    AppSettings.getInstance().isDarkTheme() ? R.color.colorBlack : R.color.colorBackground));
        }
    }

    /**
     * The view that takes the screen background: by default the root of the content view.
     */
    public View getContentRoot() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public int getCardColor() {
        return ContextCompat.getColor(this, AppSettings.getInstance().isDarkTheme() ? R.color.colorSlotDark : R.color.colorSlot);
    }

    public int getAccentColor() {
        return ContextCompat.getColor(this, R.color.tint);
    }

    public void applyThemeIcons() {
    }

    public void setupActionBar() {
    }

    public void initActionBar() {
    }

    public void bindActionBarListener() {
    }

    public void bindListeners() {
    }

    public void setupListeners() {
    }

    public void setupViews() {
    }
}
