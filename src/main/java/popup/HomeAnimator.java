/*
 * Drives the home screen's moves between the desktop and three overlays: the library page, the
 * slide menu page and the pull-down search bar. Every view is reached through the static
 * Home.homeInstance binding, which must exist before any method here is called. While a finger
 * moves, handleDrag, updateLeftDrag, updateRightDrag and updatePullSearch set translation, panel
 * scale and blur strength straight from the drag offset. On release, settlePages or
 * settleSearchBar use the final position to animate the overlay fully open or fully closed. Each
 * open or close animation sets desktop.isAnimating to true and clears it in its end listener, and
 * the blur fades go through fadeBlur.
 */
package popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import core.AppContext;
import app.settings.AppSettings;
import app.settings.LauncherUtils;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.util.Constant;

public class HomeAnimator {

    /**
     * Scale of constraintPanel while a side page is fully open; the drag formulas spread the
     * remaining 0.14 (1 - MIN_SCALE) across one screen width.
     */
    public static final float MIN_SCALE = 0.86f;


    /**
     * Fades homeBlur in to alpha 1 or out to alpha 0 over Constant.ANIMATOR_DURATION, then runs
     * runnable if it is not null; a fade-out also hides the blur once it ends.
     */
    public static void fadeBlur(boolean fadeIn, Runnable runnable){
        // The old listener is cleared before cancelling, so cancelling a running fade does not
        // fire its end callback, which could hide the blur or run an earlier runnable.
        Home.homeInstance.binding.homeBlur.animate().setListener(null).cancel();
        if (fadeIn) {
            // A gone blur starts from alpha 0 and is reloaded, so it fades up from transparent
            // instead of jumping in.
            if (Home.homeInstance.binding.homeBlur.getVisibility() == View.GONE) {
                Home.homeInstance.binding.homeBlur.setAlpha(0);
                Home.homeInstance.binding.homeBlur.reloadBlur(true);
            }
            Home.homeInstance.binding.homeBlur.animate()
                    .alpha(1)
                    .setDuration(Constant.ANIMATOR_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (runnable != null) runnable.run();
                        }
                    })
                    .start();
        } else {
            Home.homeInstance.binding.homeBlur.animate()
                    .alpha(0)
                    .setDuration(Constant.ANIMATOR_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The binding may already be null by the time the fade ends, so it is
                            // checked before hideBlur is called.
                            if (Home.homeInstance.binding != null)
                                Home.homeInstance.binding.homeBlur.hideBlur(true);
                            if (runnable != null) runnable.run();

                        }
                    }).start();
        }
    }

    /**
     * Slides the library off to the right by one screen width and scales the panel back to 1.
     * Returns false and does nothing if the library is already gone, so callers can tell whether
     * anything was closed.
     */
    public static boolean hideLeftPage(){
        if (Home.homeInstance.binding.library.getVisibility() == View.GONE)
            return false;

        Home.homeInstance.binding.desktop.isAnimating = true;
        // The library is only set to GONE in onAnimationEnd, so it stays visible and can be drawn
        // until it is fully off screen.
        Home.homeInstance.binding.library.animate()
                .translationX(AppContext.getScreenWidth())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Home.homeInstance.binding.desktop.isAnimating = false;
                        Home.homeInstance.binding.library.setVisibility(View.GONE);
                    }
                })
                .start();

        Home.homeInstance.binding.constraintPanel.animate()
                .setDuration(Constant.ANIMATOR_DURATION)
                .scaleX(1).scaleY(1)
                .setListener(null)
                .start();

        fadeBlur(false, null);

        return true;
    }

    /**
     * Slides the search bar down by Constant.iconOffset while fading it out, and moves the desktop
     * back to translationY 0. Returns false when the bar is already gone, but still hides the
     * keyboard in that case.
     */
    public static boolean hideSearchBar(){
        if (Home.homeInstance.binding.searchHome.getVisibility() == View.GONE) {
            LauncherUtils.hideKeyboard(Home.homeInstance.binding.searchHome.getContext(), Home.homeInstance.binding.searchHome.binding.searchInput);
            return false;
        }

        Home.homeInstance.binding.desktop.isAnimating = true;
        Home.homeInstance.binding.searchHome.animate()
                .setDuration(Constant.ANIMATOR_DURATION)
                .translationY(Constant.iconOffset)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The keyboard is dismissed as soon as the slide starts, so it does not
                        // stay over the bar while the bar animates away.
                        LauncherUtils.hideKeyboard(Home.homeInstance.binding.searchHome.getContext(), Home.homeInstance.binding.searchHome.binding.searchInput);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The input is cleared after hideOffscreen(), once the bar is off screen.
                        Home.homeInstance.binding.searchHome.hideOffscreen();
                        Home.homeInstance.binding.desktop.isAnimating = false;
                        Home.homeInstance.binding.searchHome.binding.searchInput.setText("");
                    }
                })
                .start();

        // Undoes the desktop offset that showSearchBar or updatePullSearch applied.
        Home.homeInstance.binding.desktop.animate()
                .setDuration(Constant.ANIMATOR_DURATION)
                .translationY(0)
                .setListener(null)
                .start();

        fadeBlur(false, null);

        return true;
    }

    /**
     * Mirror of hideLeftPage for the slide menu, which leaves to the left (translationX
     * -screenWidth). Returns false if the menu is already gone.
     */
    public static boolean hideRightPage(){
        if (Home.homeInstance.binding.slideMenu.getVisibility() == View.GONE)
            return false;
        Home.homeInstance.binding.desktop.isAnimating = true;
        Home.homeInstance.binding.slideMenu.animate()
                .setDuration(Constant.ANIMATOR_DURATION)
                .translationX(-AppContext.getScreenWidth())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Home.homeInstance.binding.desktop.isAnimating = false;
                        Home.homeInstance.binding.slideMenu.setVisibility(View.GONE);
                    }
                })
                .start();

        Home.homeInstance.binding.constraintPanel.animate()
                .setDuration(Constant.ANIMATOR_DURATION)
                .scaleX(1).scaleY(1)
                .setListener(null)
                .start();

        fadeBlur(false, null);
        return true;
    }

    /**
     * Follows a drag while the library is open. Inside the ±iconSize dead zone the fully-open
     * state is restored. Dragging right moves the library with the finger, less the dead zone, and
     * grows the panel back toward 1. Dragging left only rubber-bands the library.
     */
    public static void updateLeftDrag(float dragX){
        if (dragX <= Constant.iconSize && dragX >= -Constant.iconSize){
            Home.homeInstance.binding.constraintPanel.setScaleX(MIN_SCALE);
            Home.homeInstance.binding.constraintPanel.setScaleY(MIN_SCALE);
            Home.homeInstance.binding.homeBlur.setAlphaScale(1);
            Home.homeInstance.binding.library.setTranslationX(0);
        }else if (dragX > Constant.iconSize){
            // Scale grows from MIN_SCALE with drag distance. With width 1000, iconSize 100 and
            // dragX 400: 300 * 0.14 / 1000 + 0.86 = 0.902.
            float scale = Math.abs(dragX - Constant.iconSize) * (1 - MIN_SCALE) / (float) (AppContext.getScreenWidth()) + MIN_SCALE;
            Home.homeInstance.binding.constraintPanel.setScaleX(scale);
            Home.homeInstance.binding.constraintPanel.setScaleY(scale);

            // With the same numbers, 2 - 300 / 500 = 1.4. The blur alpha scale drops below 1 only
            // once dragX - iconSize passes half the screen width.
            Home.homeInstance.binding.homeBlur.setAlphaScale(2 - Math.abs(dragX - Constant.iconSize) / (AppContext.getScreenWidth() / 2f));
            Home.homeInstance.binding.library.setTranslationX(dragX - Constant.iconSize);
        }else if (dragX < -Constant.iconSize){
            // The library moves at one fifth of the drag: dragX -300 with iconSize 100 gives
            // (-200) * 0.2 = -40.
            Home.homeInstance.binding.library.setTranslationX((dragX + Constant.iconSize)*0.2f);
        }
    }

    /**
     * @return
     * 0: no effect
     * 1: left or right effect
     */
    public static int handleDrag(float dragX){
        // Maps a horizontal drag on the desktop to a peek of a side page and returns 1 while one
        // is being pulled. Past +iconSize the slide menu comes in from the left; past -iconSize
        // the library comes in from the right. Inside the dead zone, each enabled branch resets
        // its page, the panel and the blur.
        if (Home.homeInstance.binding.library.getVisibility() == View.GONE
                && Home.homeInstance.binding.desktop.canShowLeft()
                && AppSettings.getInstance().isShadowEnabled()){
            if (dragX > Constant.iconSize){
                // Panel shrinks from 1 toward MIN_SCALE. With width 1000, iconSize 100 and dragX
                // 400: 1 - 300 * 0.14 / 1000 = 0.958, and alphaScale = 300 / 500 = 0.6.
                float scale = 1 - (dragX - Constant.iconSize) * (1 - MIN_SCALE) / (AppContext.getScreenWidth());
                Home.homeInstance.binding.constraintPanel.setScaleX(scale);
                Home.homeInstance.binding.constraintPanel.setScaleY(scale);

                float alphaScale = (dragX - Constant.iconSize) / (AppContext.getScreenWidth() / 2f);
                if (Home.homeInstance.binding.homeBlur.getVisibility() != View.VISIBLE){
                    Home.homeInstance.binding.homeBlur.reloadBlur(true);
                }
                Home.homeInstance.binding.homeBlur.setAlphaScale(alphaScale);
                if (Home.homeInstance.binding.slideMenu.getVisibility() != View.VISIBLE)
                    Home.homeInstance.binding.slideMenu.setVisibility(View.VISIBLE);
                // With the same numbers the menu sits at -1000 + 400 - 100 = -700, so it follows
                // the finger from fully off screen.
                Home.homeInstance.binding.slideMenu.setTranslationX(-AppContext.getScreenWidth() + dragX - Constant.iconSize);
                return 1;
            }else {
                // Reached for dragX at or below iconSize; it puts the menu back at -screenWidth
                // and hides the blur, so a drag back into the dead zone leaves no partial peek.
                Home.homeInstance.binding.constraintPanel.setScaleX(1);
                Home.homeInstance.binding.constraintPanel.setScaleY(1);
                if (Home.homeInstance.binding.homeBlur.getVisibility() != View.GONE){
                    Home.homeInstance.binding.homeBlur.setAlphaScale(0);
                    Home.homeInstance.binding.homeBlur.hideBlur(true);
                }
                Home.homeInstance.binding.slideMenu.setTranslationX(-AppContext.getScreenWidth());
                if (Home.homeInstance.binding.slideMenu.getVisibility() != View.GONE)
                    Home.homeInstance.binding.slideMenu.setVisibility(View.GONE);
            }
        }

        // Only reached when the first branch did not return 1. It is also skipped while the search
        // bar is visible, so a sideways drag then cannot open the library.
        if (Home.homeInstance.binding.desktop.canShowRight() && AppSettings.getInstance().isAppLibraryEnabled() && !Home.homeInstance.searchVisible){
            if (dragX < -Constant.iconSize){
                // With width 1000, iconSize 100 and dragX -400: scale 0.958, alphaScale 0.6, and
                // the library at 1000 - 400 + 100 = 700.
                float scale = 1 - (Math.abs(dragX + Constant.iconSize)) * (1 - MIN_SCALE) / (float) (AppContext.getScreenWidth());
                Home.homeInstance.binding.constraintPanel.setScaleX(scale);
                Home.homeInstance.binding.constraintPanel.setScaleY(scale);

                float alphaScale = Math.abs(dragX + Constant.iconSize) / (AppContext.getScreenWidth() / 2f);
                if (Home.homeInstance.binding.homeBlur.getVisibility() != View.VISIBLE){
                    Home.homeInstance.binding.homeBlur.reloadBlur(true);
                }

                Home.homeInstance.binding.homeBlur.setAlphaScale(alphaScale);
                if (Home.homeInstance.binding.library.getVisibility() != View.VISIBLE)
                    Home.homeInstance.binding.library.setVisibility(View.VISIBLE);
                Home.homeInstance.binding.library.setTranslationX(AppContext.getScreenWidth() + dragX + Constant.iconSize);
                return 1;
            }else {
                // For dragX at or above -iconSize the library goes back to +screenWidth and GONE,
                // and the blur is hidden.
                Home.homeInstance.binding.constraintPanel.setScaleX(1);
                Home.homeInstance.binding.constraintPanel.setScaleY(1);
                if (Home.homeInstance.binding.homeBlur.getVisibility() != View.GONE){
                    Home.homeInstance.binding.homeBlur.setAlphaScale(0);
                    Home.homeInstance.binding.homeBlur.hideBlur(true);
                }
                Home.homeInstance.binding.library.setTranslationX(AppContext.getScreenWidth());
                if (Home.homeInstance.binding.library.getVisibility() != View.GONE)
                    Home.homeInstance.binding.library.setVisibility(View.GONE);
            }
        }
        // Also returned when neither page is enabled, or when the drag is inside the dead zone.
        return 0;
    }

    /**
     * @return 0: no drag, 1: dragging search bar
     */
    public static int updatePullSearch(float dragY){
        // Follows a downward pull on the desktop and returns 1 while the search bar is being
        // revealed. Nothing happens when the shadow setting is off.
        if (!AppSettings.getInstance().isShadowEnabled()) return 0;
        // A pull within iconSize undoes everything: the desktop returns to 0, the bar goes off
        // screen and the blur and keyboard are hidden.
        if (dragY <= Constant.iconSize){
            if (Home.homeInstance.binding.homeBlur.getVisibility() != View.GONE){
                Home.homeInstance.binding.homeBlur.setAlpha(0);
                Home.homeInstance.binding.homeBlur.hideBlur(true);
            }

            Home.homeInstance.binding.desktop.setTranslationY(0);
            Home.homeInstance.binding.searchHome.hideOffscreen();
            LauncherUtils.hideKeyboard(Home.homeInstance.binding.searchHome.getContext(), Home.homeInstance.binding.searchHome.binding.searchInput);
            return 0;
        }

        if (Home.homeInstance.binding.homeBlur.getVisibility() != View.VISIBLE){
            Home.homeInstance.binding.homeBlur.reloadBlur(true);
        }

        // The offset is capped at one cell height. With cellHeight 200 and iconSize 100, dragY 250
        // gives offset 150 and blur alpha 0.75, while dragY 400 gives offset 200 and alpha 1.
        float offset = Math.min(Constant.cellHeight, dragY - Constant.iconSize);
        Home.homeInstance.binding.homeBlur.setAlpha(offset / Constant.cellHeight);
        Home.homeInstance.binding.desktop.setTranslationY(offset);
        if (Home.homeInstance.binding.searchHome.getVisibility() != View.VISIBLE)
            Home.homeInstance.binding.searchHome.setVisibility(View.VISIBLE);
        // The bar gets the uncapped offset, so it can keep moving after the desktop and blur have
        // stopped.
        Home.homeInstance.binding.searchHome.updateDragOffset(dragY - Constant.iconSize);
        return 1;
    }

    /**
     * Mirror of updateLeftDrag for the open slide menu. Dragging left closes it with the finger;
     * dragging right only rubber-bands it.
     */
    public static void updateRightDrag(float dragX){
        if (dragX <= Constant.iconSize && dragX >= -Constant.iconSize){
            Home.homeInstance.binding.constraintPanel.setScaleX(MIN_SCALE);
            Home.homeInstance.binding.constraintPanel.setScaleY(MIN_SCALE);
            Home.homeInstance.binding.homeBlur.setAlphaScale(1);
            Home.homeInstance.binding.slideMenu.setTranslationX(0);
        }else if (dragX > Constant.iconSize){
            // dragX 300 with iconSize 100 moves the menu (200) * 0.2 = 40 to the right.
            Home.homeInstance.binding.slideMenu.setTranslationX((dragX - Constant.iconSize)*0.2f);
        }else if (dragX < -Constant.iconSize){
            // With width 1000 and dragX -400: scale 300 * 0.14 / 1000 + 0.86 = 0.902, alpha scale
            // 2 - 300 / 500 = 1.4, and menu at -300.
            float scale = Math.abs(dragX + Constant.iconSize) * (1 - MIN_SCALE) / (float) (AppContext.getScreenWidth()) + MIN_SCALE;
            Home.homeInstance.binding.constraintPanel.setScaleX(scale);
            Home.homeInstance.binding.constraintPanel.setScaleY(scale);

            Home.homeInstance.binding.homeBlur.setAlphaScale(2 - Math.abs(dragX + Constant.iconSize) / (AppContext.getScreenWidth() / 2f));
            Home.homeInstance.binding.slideMenu.setTranslationX(dragX + Constant.iconSize);
        }
    }

    /**
     * Animates a partly dragged library back to translationX 0, fully open. Along the way it
     * returns the panel to MIN_SCALE and the blur alpha scale to 1, then shows or hides the folder
     * view from the default-launcher check.
     */
    public static void settleLeftPage(){
        float startTranslation = Home.homeInstance.binding.library.getTranslationX();
        // This guard also keeps startTranslation from being zero in the divisions below.
        if (startTranslation != 0){
            float startScale = Home.homeInstance.binding.constraintPanel.getScaleX();
            float startBlur = Home.homeInstance.binding.homeBlur.getAlpha();
            // Translation is animated as int pixels, so a fractional start position is truncated.
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int)startTranslation, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    Home.homeInstance.binding.library.setTranslationX(value);
                    float progress = startTranslation - value;
                    // Progress runs from 0 to startTranslation, so the scale moves linearly from
                    // startScale to MIN_SCALE. With start 300 and startScale 0.902, value 150
                    // gives 0.902 - 0.042 * 0.5 = 0.881.
                    float scale = startScale - (startScale - MIN_SCALE) * progress / startTranslation;
                    Home.homeInstance.binding.constraintPanel.setScaleX(scale);
                    Home.homeInstance.binding.constraintPanel.setScaleY(scale);
                    // The blur goes linearly from the alpha read at the start up to 1 as the
                    // library reaches 0.
                    Home.homeInstance.binding.homeBlur.setAlphaScale(startBlur + (1 - startBlur) * progress / startTranslation);

                }
            });
            // Set before start() so that drags arriving during the settle see the flag at once.
            Home.homeInstance.binding.desktop.isAnimating = true;
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Home.homeInstance.binding.desktop.isAnimating = false;
                }
            });
            valueAnimator.start();

            // The folder view is hidden when the check returns 0 and shown for any other result.
            LauncherUtils.checkDefaultLauncher(Home.homeInstance.binding.library.getContext(), new LauncherUtils.DefaultLauncherCallback() {
                @Override
                public void onResult(int result) {
                    // Posted so the visibility change runs on the library's UI thread, whatever
                    // thread delivers the callback.
                    Home.homeInstance.binding.library.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == 0)
                                Home.homeInstance.binding.library.binding.folderView.setVisibility(View.GONE);
                            else Home.homeInstance.binding.library.binding.folderView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Animates the search bar fully in, pushes the desktop down by cellHeight - iconSize, fades
     * the blur in and opens the keyboard. Does nothing if the bar is already at translationY 0.
     */
    public static void showSearchBar(){
        if (Home.homeInstance.binding.searchHome.getTranslationY() != 0){
            Home.homeInstance.binding.desktop.isAnimating = true;
            Home.homeInstance.binding.searchHome.animate()
                    .setDuration(Constant.ANIMATOR_DURATION)
                    .translationY(0)
                    .alpha(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            Home.homeInstance.binding.desktop.isAnimating = false;
                        }
                    })
                    .start();

            // The desktop ends at the same offset updatePullSearch gives at full pull less
            // iconSize; hideSearchBar returns it to 0.
            Home.homeInstance.binding.desktop.animate()
                    .setDuration(Constant.ANIMATOR_DURATION)
                    .translationY(Constant.cellHeight - Constant.iconSize)
                    .setListener(null)
                    .start();

            fadeBlur(true, null);
            LauncherUtils.showKeyboard(Home.homeInstance.binding.searchHome.getContext(), Home.homeInstance.binding.searchHome.binding.searchInput);
            // Suggestions are hidden when the default-launcher check returns 0 and shown for any
            // other result; the change is posted to the bar's UI thread.
            LauncherUtils.checkDefaultLauncher(Home.homeInstance.binding.searchHome.getContext(), new LauncherUtils.DefaultLauncherCallback() {
                @Override
                public void onResult(int result) {
                    Home.homeInstance.binding.searchHome.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == 0){
                                Home.homeInstance.binding.searchHome.binding.suggestions.setVisibility(View.GONE);
                            }else {
                                Home.homeInstance.binding.searchHome.binding.suggestions.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Mirror of settleLeftPage for the slide menu, whose start translation is negative. The
     * requestDefault view is shown or hidden from the default-launcher check.
     */
    public static void settleRightPage(){
        float startTranslation = Home.homeInstance.binding.slideMenu.getTranslationX();
        if (startTranslation != 0){
            float startScale = Home.homeInstance.binding.constraintPanel.getScaleX();
            float startBlur = Home.homeInstance.binding.homeBlur.getAlpha();

            ValueAnimator valueAnimator = ValueAnimator.ofInt((int)startTranslation, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    Home.homeInstance.binding.slideMenu.setTranslationX(value);
                    // progress = value - startTranslation, divided by -startTranslation, so it
                    // still goes from 0 to 1. With start -300, value -150 gives 150 / 300 = 0.5.
                    float progress = value - startTranslation;
                    float scale = startScale - (startScale - MIN_SCALE) * progress / (-startTranslation);
                    Home.homeInstance.binding.constraintPanel.setScaleX(scale);
                    Home.homeInstance.binding.constraintPanel.setScaleY(scale);
                    Home.homeInstance.binding.homeBlur.setAlphaScale(startBlur + (1 - startBlur) * progress / (-startTranslation));

                }
            });
            Home.homeInstance.binding.desktop.isAnimating = true;
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Home.homeInstance.binding.desktop.isAnimating = false;
                }
            });
            valueAnimator.start();
            // requestDefault is hidden when the check returns 0 and shown otherwise, on the menu's
            // UI thread.
            LauncherUtils.checkDefaultLauncher(Home.homeInstance.binding.slideMenu.getContext(), new LauncherUtils.DefaultLauncherCallback() {
                @Override
                public void onResult(int result) {
                    Home.homeInstance.binding.slideMenu.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == 0){
                                Home.homeInstance.binding.slideMenu.binding.requestDefault.setVisibility(View.GONE);
                            }else {
                                Home.homeInstance.binding.slideMenu.binding.requestDefault.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Called when a horizontal drag ends, to open or close whichever side page is visible. The
     * same enable conditions that handleDrag used to show the page must still hold.
     */
    public static void settlePages(boolean showLeft, boolean showRight) {
        if (Home.homeInstance.binding.slideMenu.getVisibility() == View.VISIBLE && Home.homeInstance.binding.desktop.canShowLeft() && AppSettings.getInstance().isShadowEnabled()) {
            // The menu stays open if showLeft is set or if it was dragged within 3/5 of the
            // screen. With width 1000 it settles open at -600 or more and hides at -700.
            if (showLeft || Home.homeInstance.binding.slideMenu.getTranslationX() >= -(float) AppContext.getScreenWidth() * 3 / 5f) {
                settleRightPage();
            } else {
                hideRightPage();
            }
        }

        if (Home.homeInstance.binding.library.getVisibility() == View.VISIBLE && Home.homeInstance.binding.desktop.canShowRight() && AppSettings.getInstance().isAppLibraryEnabled()) {
            // The library settles open if showRight is set or if its translationX is 600 or less
            // on a 1000-wide screen; otherwise it is hidden.
            if (showRight || Home.homeInstance.binding.library.getTranslationX() <= (float) AppContext.getScreenWidth() * 3 / 5f) {
                settleLeftPage();
            } else {
                hideLeftPage();
            }
        }
    }

    /**
     * Called when a vertical pull ends. Returns without change if the bar is not visible.
     * Otherwise it shows the bar fully when show is set or the bar's alpha has reached 0.2, and
     * hides it otherwise.
     */
    public static void settleSearchBar(boolean show) {
        if (Home.homeInstance.binding.searchHome.getVisibility() != View.VISIBLE) {
            return;
        }
        if (show || Home.homeInstance.binding.searchHome.getAlpha() >= 0.2f) {
            showSearchBar();
        } else {
            hideSearchBar();
        }
    }
}
