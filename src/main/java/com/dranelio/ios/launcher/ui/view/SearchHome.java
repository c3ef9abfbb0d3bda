/*
 * Hosts the launcher's search page: it inflates the page layout, wires the app grid, contact list
 * and suggestion list, and turns every edit of searchInput into a call to search. search starts up
 * to three background tasks (apps, contacts, web). Their results come back as Runnables posted to
 * this view, so adapters are only changed on the UI thread. The page is parked above the screen by
 * hideOffscreen and pulled into view through updateDragOffset; both use the static
 * Constant.iconOffset, which hideOffscreen sets. A touch listener on the scroll area adds a
 * pull-down stretch, and it closes the page on an upward swipe or a short tap.
 */
package com.dranelio.ios.launcher.ui.view;

import androidx.core.content.ContextCompat;

import common.BackgroundExecutor;
import util.DateFormatter;
import common.Logger;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.PageLayoutBinding;

import app.launcher.adapter.AppSuggestionAdapter;
import app.launcher.adapter.SelectableListAdapter;
import app.launcher.adapter.StringListAdapter;

import app.launcher.model.ContactInfo;

import app.settings.AppSettings;
import app.settings.LauncherUtils;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.DictionaryActivity;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.util.Constant;

import popup.HomeAnimator;
import popup.HomePopups;

public class SearchHome extends FrameLayout {
    /**
     * Set in initViews and read by every task and update Runnable in this package, so it must
     * exist before any search runs.
     */
    public PageLayoutBinding binding;
    /**
     * AppSearchUpdate replaces its items, and its first item is what the Go key and textTwo
     * launch.
     */
    public AppSuggestionAdapter appAdapter;

    /**
     * Filled by ContactSearchUpdate through getContactAdapter.
     */
    public SelectableListAdapter contactAdapter;

    /**
     * Filled by SuggestionUpdate, and cleared directly by search on an empty query.
     */
    public StringListAdapter suggestionAdapter;

    public SearchHome(Context context) {
        super(context);
        initViews();
    }

    public SearchHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from each constructor. It registers the adapters and listeners, then posts
     * hideOffscreen so the page starts parked and invisible.
     */
    public final void initViews() {
        binding = PageLayoutBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // -1 is MATCH_PARENT for both width and height, so the inflated page fills this frame.
        addView(binding.getRoot(), new LayoutParams(-1, -1));

        binding.scrollContent.setOnTouchListener(touchListener);
        int spacing = AppSettings.getInstance().getPagePadding();
        binding.linearFour.setPadding(spacing, 0, spacing, 0);
        // Registering even an empty listener makes linearFour clickable, so it consumes taps
        // itself.
        binding.linearFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.relativeTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherUtils.showKeyboard(getContext(), binding.searchInput);
            }
        });
        binding.textOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeAnimator.hideSearchBar();
            }
        });
        binding.headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleExpanded returns the new state. That state is saved as the tips setting,
                // and the header background is switched to match.
                if (appAdapter.toggleExpanded()) {
                    AppSettings.getInstance().setTipsEnabled(true);
                    binding.backgroundImage.setImageResource(R.drawable.bg_tips_enable);
                } else {
                    AppSettings.getInstance().setTipsEnabled(false);
                    binding.backgroundImage.setImageResource(R.drawable.bg_tips_disable);
                }
            }
        });

        // The starting background follows the stored setting, the same value the app adapter is
        // built with below.
        if (AppSettings.getInstance().isTipsEnabled()) {
            binding.backgroundImage.setImageResource(R.drawable.bg_tips_enable);
        } else {
            binding.backgroundImage.setImageResource(R.drawable.bg_tips_disable);
        }

        appAdapter = new AppSuggestionAdapter(getContext(), AppSettings.getInstance().isTipsEnabled());
        binding.recyclerOne.setHasFixedSize(true);
        binding.recyclerOne.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.recyclerOne.setAdapter(appAdapter);

        contactAdapter = new SelectableListAdapter(getContext());
        contactAdapter.setListener(new SelectableListAdapter.ItemActionListener() {

            @Override
            public void onButtonClick(View v, ContactInfo contact) {
                // A contact with no number does nothing. One number opens the dialer prefilled
                // with it. Several numbers open the contact menu with true, whereas the message
                // handler below passes false.
                if (contact.getPhoneNumbers().size() <= 0) return;
                if (contact.getPhoneNumbers().size() == 1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contact.getPhoneNumbers().get(0)));
                    // resolveActivity is checked first because startActivity throws when no app
                    // handles the intent. The same guard precedes the other implicit intents in
                    // this view.
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                } else {
                    HomePopups.showContactMenu(v, contact, true);
                }
            }

            @Override
            public void onRowClick(ContactInfo contact) {
                // Opens the contact through its lookup URI; a contact without one is ignored.
                if (contact.getLookupUri() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, contact.getLookupUri());
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemClick(View v, ContactInfo contact) {
                if (contact.getPhoneNumbers().size() <= 0) return;
                if (contact.getPhoneNumbers().size() == 1) {

                    // A single number opens a message composer through an sms URI built from that
                    // number.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", contact.getPhoneNumbers().get(0), null));
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                } else {
                    HomePopups.showContactMenu(v, contact, false);
                }
            }
        });
        binding.recyclerThree.setHasFixedSize(true);
        binding.recyclerThree.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerThree.setAdapter(contactAdapter);

        suggestionAdapter = new StringListAdapter(getContext(), new StringListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                // Tapping a suggestion starts a web search for the suggestion's text.
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, item);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            }
        });
        binding.recyclerTwo.setHasFixedSize(true);
        binding.recyclerTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerTwo.setAdapter(suggestionAdapter);

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input turns the clear button into the voice icon and hides linearTen.
                if (TextUtils.isEmpty(s)) {
                    binding.clearButton.setImageResource(R.drawable.ic_action_voice);
                    binding.linearTen.setVisibility(View.GONE);
                } else {
                    binding.clearButton.setImageResource(R.drawable.ic_action_clear);
                    binding.linearTen.setVisibility(View.VISIBLE);
                }
                // Every edit, including clearing the field, runs a new search, and an empty query
                // loads recent apps.
                search(s.toString());
            }
        });
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // Go with no app results is still consumed, so the IME takes no default
                    // action.
                    if (appAdapter.items.size() <= 0) return true;
                    // Go launches the first app result and then hides the keyboard.
                    Home.homeInstance.launchAppItem(Home.homeInstance, appAdapter.items.get(0), null);
                    LauncherUtils.hideKeyboard(getContext(), binding.searchInput);
                    return true;
                }
                return false;
            }
        });
        binding.textTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Launches the first result. Any failure, such as an empty result list, is
                    // only logged.
                    Home.homeInstance.launchAppItem(Home.homeInstance, appAdapter.items.get(0), null);
                } catch (Exception e) {
                    Logger.error("start app action Go searchHome", e);
                }
            }
        });
        binding.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field is empty the button shows the voice icon and starts a web search
                // with no query. Otherwise it clears the text, which fires the TextWatcher and
                // reloads recent apps.
                if (TextUtils.isEmpty(binding.searchInput.getText())) {
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                } else {
                    binding.searchInput.setText("");
                }
            }
        });
        binding.clearButton.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.labelSecondary),
                PorterDuff.Mode.SRC_IN
        );
        binding.linearNine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // jsonDictionary is set by DictionaryUpdate. When it is null there is nothing to
                // show, so the tap does nothing.
                if (DictionaryActivity.jsonDictionary != null) {
                    Intent intent = new Intent(getContext(), DictionaryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Home.homeInstance.startActivity(intent);
                    Home.homeInstance.overridePendingTransition(R.anim.dict_enter, R.anim.stay);
                }
            }
        });
        binding.linearOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // linearOne runs a web search for the current text and ignores taps while the
                // field is empty.
                if (!TextUtils.isEmpty(binding.searchInput.getText())) {
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.putExtra(SearchManager.QUERY, binding.searchInput.getText().toString());
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        binding.linearThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(binding.searchInput.getText())) {
                    // linearThree runs a store search for the URL-encoded text through the market
                    // scheme.
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=" + Uri.encode(binding.searchInput.getText().toString())));
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        binding.linearTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(binding.searchInput.getText())) {
                    // geo:0,0?q= asks a maps app to search for the text rather than show a point.
                    // The intent is limited to one package, so nothing opens if that package is
                    // not installed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(binding.searchInput.getText().toString())));
                    intent.setPackage("com.google.android.apps.maps");
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        // This is deferred to the message queue so that layout can run first and the heights used
        // by hideOffscreen are more likely to be measured. hideOffscreen falls back to dimension
        // resources when they are not.
        post(new Runnable() {
            @Override
            public void run() {
                hideOffscreen();
            }
        });
    }

    /**
     * Puts the page in its hidden state: translated up by Constant.iconOffset, transparent and
     * GONE. It also writes that offset, which updateDragOffset reads.
     */
    public void hideOffscreen() {
        // Park the page above the screen, using measured heights when they are known
        if (binding.relativeOne.getHeight() > 0 && binding.headerLayout.getHeight() > 0) {
            // Example: a dimension of 30, relativeOne 120, header 200 and iconGap 20 give -(30 +
            // 120 + 200 - 20) = -330 px.
            Constant.iconOffset = -(getContext().getResources().getDimensionPixelSize(R.dimen.ios_dock_text_three) + binding.relativeOne.getHeight() + binding.headerLayout.getHeight() - Constant.iconGap);
        } else {
            // Before layout the measured heights are 0, so two dimension resources are used in
            // their place.
            Constant.iconOffset = -(getContext().getResources().getDimensionPixelSize(R.dimen.ios_dock_text_three) + getContext().getResources().getDimensionPixelSize(R.dimen.ios_grid_space_horiz_two) + getContext().getResources().getDimensionPixelSize(R.dimen.ios_spot_line) - Constant.iconGap);
        }
        setTranslationY(Constant.iconOffset);
        setAlpha(0);
        setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch that starts anywhere on the page hides the keyboard before children handle it.
        // The event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LauncherUtils.hideKeyboard(getContext(), binding.searchInput);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps the drag position popupY to the page's alpha and translation while the page is pulled
     * into view. It relies on Constant.iconOffset as set by hideOffscreen.
     */
    public void updateDragOffset(float popupY) {
        if (popupY <= Constant.iconGap) {
            setTranslationY(Constant.iconOffset);
            setAlpha(0);
        } else {
            // under is how far the drag has gone past iconGap, and gap is that distance as a
            // fraction of the full offset. Example: iconOffset -330, iconGap 20 and popupY 185
            // give under 165, gap 0.5, alpha 0.5 and translation -165.
            float under = popupY - Constant.iconGap;
            float gap = under / -Constant.iconOffset;
            if (gap > 1) {
                setAlpha(1);
                // Past full travel the page is opaque and overshoots by a fifth of the extra
                // distance. Example: popupY 420 gives under 400 and translation (400 - 330) × 0.2
                // = 14.
                setTranslationY((under + Constant.iconOffset) * 0.2f);
            } else {
                setAlpha(gap);
                setTranslationY(under + Constant.iconOffset);
            }
        }

        // The keyboard is shown once the page is fully opaque and hidden below 0.2 alpha; between
        // those values it keeps its current state.
        if (this.getAlpha() >= 1.0f) {
            LauncherUtils.showKeyboard(getContext(), binding.searchInput);
        } else if (this.getAlpha() < 0.2f) {
            LauncherUtils.hideKeyboard(getContext(), binding.searchInput);
        }
    }

    /**
     * Starts all work for one query: the app search always runs, and the contact and web searches
     * only when the conditions below hold. Each task posts its own UI update. The contact,
     * suggestion and dictionary updates drop results for text that has since changed.
     */
    public void search(String query) {
        // App search keys and contact names are matched against this normalized form, while the
        // raw query goes to display and web requests.
        String normalizedQuery = DateFormatter.normalize(query, true, true);
        if (TextUtils.isEmpty(query)) {
            Logger.info("getRecent home search");
        } else {
            Logger.info("searchHome " + query + "  " + normalizedQuery);
        }
        BackgroundExecutor.execute(new AppSearchTask(this, normalizedQuery, query));

        // Contact search needs the haptic setting on, READ_CONTACTS granted and a non-empty
        // normalized query. Otherwise the contact section is hidden at once.
        if (AppSettings.getInstance().isHapticEnabled() && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(normalizedQuery)) {
            BackgroundExecutor.execute(new ContactSearchTask(this, normalizedQuery, query));
        } else {
            binding.linearSeven.setVisibility(View.GONE);
        }

        // For an empty query, suggestions are cleared and hidden and the dictionary card is hidden
        // here, since no web task runs to do it.
        if (TextUtils.isEmpty(query)) {
            suggestionAdapter.getItems().clear();
            suggestionAdapter.notifyDataSetChanged();
            binding.linearSix.setVisibility(View.GONE);
            binding.linearNine.setVisibility(View.GONE);
        } else {
            BackgroundExecutor.execute(new WebSearchTask(this, query));
        }
    }

    /**
     * Raw screen coordinates of the gesture start. Both being 0 marks that no start has been
     * recorded.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Set once an upward swipe has closed the page, so the same gesture does not close it again.
     */
    public boolean dragTriggered;
    public long touchDownTime = -1;
    /**
     * Attached to scrollContent. It never consumes events, so scrolling still works, and it acts
     * only while the search field is empty.
     */
    public final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!TextUtils.isEmpty(binding.searchInput.getText())) return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    touchDownTime = System.currentTimeMillis();
                    dragTriggered = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move that arrives with no recorded start, such as when the down event was
                    // not seen, starts the gesture here.
                    if (touchDownX == 0 && touchDownY == 0) {
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();
                        touchDownTime = System.currentTimeMillis();
                        dragTriggered = false;
                    }

                    float dragDistanceY = event.getRawY() - touchDownY;

                    if (dragDistanceY > 0) {
                        // Pulling down stretches linearFour by a fifth of the distance, so 100 px
                        // of drag moves it 20 px.
                        binding.linearFour.setTranslationY(dragDistanceY * 0.2f);
                    } else {
                        binding.linearFour.setTranslationY(0);
                        if (!dragTriggered) {
                            // An upward drag of more than twice iconGap closes the page, at most
                            // once per gesture. With iconGap 20 that means a drag of over 40 px.
                            if (dragDistanceY < -(Constant.iconGap * 2)) {
                                HomeAnimator.hideSearchBar();
                                dragTriggered = true;
                                return false;
                            }
                        }

                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    if (binding.linearFour.getTranslationY() != 0 || binding.linearFour.getTranslationX() != 0) {
                        // Any stretch left by the pull-down springs back.
                        binding.linearFour.animate()
                                .translationX(0)
                                .translationY(0)
                                .setListener(null)
                                .start();
                    }

                    // A tap means less than iconSize of movement on each axis within 280 ms. An
                    // ACTION_CANCEL that meets these limits also closes the page.
                    float deltaX = event.getRawX() - touchDownX;
                    float deltaY = event.getRawY() - touchDownY;
                    long touchDuration = System.currentTimeMillis() - touchDownTime;

                    // A short tap on the empty area closes the search page
                    if (Math.abs(deltaX) < Constant.iconSize && Math.abs(deltaY) < Constant.iconSize && touchDuration <= 280L) {
                        HomeAnimator.hideSearchBar();
                    }

                    // Resetting to the 0,0 marker makes the next move without a down start a fresh
                    // gesture.
                    touchDownX = 0;
                    touchDownY = 0;
                    dragTriggered = false;
                    break;
            }
            return false;
        }
    };

    /**
     * Static accessors used by the update Runnables in this package.
     */
    public static StringListAdapter getSuggestionAdapter(SearchHome home) {
        return home.suggestionAdapter;
    }

    public static SelectableListAdapter getContactAdapter(SearchHome home) {
        return home.contactAdapter;
    }


}
