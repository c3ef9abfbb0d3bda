/*
 * Shows one dictionary entry taken from the static jsonDictionary. onCreate finishes at once
 * unless Home.instance, its binding and the entry all exist, and otherwise inflates the layout.
 * onPostCreate then fills in the word, the phonetics, the meanings and the origin. It also
 * prepares a MediaPlayer for the first phonetic that has both text and audio. That player is
 * shared state: tapping the bottom panel starts it, its callbacks show or hide the left icon, and
 * onDestroy releases it.
 */
package com.dranelio.ios.launcher.ui.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dranelio.ios.launcher.R;
import com.google.gson.Gson;

import base.BaseActivity;
import app.binding.BlurWallpaperBinding2;
import view.ViewHelper;
import common.Logger;
import app.launcher.model.AppList;
import widget.MeaningView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryActivity extends BaseActivity {

    /**
     * Static, so it must be assigned before the activity starts; if it is still null, onCreate
     * finishes immediately.
     */
    public static JSONObject jsonDictionary = null;
    public BlurWallpaperBinding2 binding;
    /**
     * Stays null when no phonetic has both text and audio, or when setting one up failed; every
     * use checks for null.
     */
    public MediaPlayer mp;

    @Override
    public void setupViews() {
        super.setupViews();
        binding.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there was no usable audio the player is null and the tap does nothing.
                if (mp != null) mp.start();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing here skips inflation, so binding is never assigned; onPostCreate checks the
        // entry and isDestroyed again before touching it.
        if (Home.instance == null || Home.instance.binding == null || jsonDictionary == null) {
            finish();
            return;
        }
        binding = BlurWallpaperBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewHelper.disableOverScroll(binding.scrollView);
        // Lets the content lay out behind the status and navigation bars, so it does not shift
        // when they change.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (jsonDictionary == null || isDestroyed()) return;

        try {
            // A missing "word" key throws, and the outer catch then skips every section below.
            binding.extraTextThree.setText(jsonDictionary.getString("word"));

            // Phonetics
            if (jsonDictionary.has("phonetics") && jsonDictionary.getJSONArray("phonetics").length() > 0) {
                JSONArray phonetics = jsonDictionary.getJSONArray("phonetics");
                // Takes the first entry with non-empty text and audio. For example, with
                // [{text:"/a/"}, {text:"/b/", audio:"x.mp3"}] the first entry is skipped and the
                // second is used.
                for (int i = 0; i < phonetics.length(); i++) {
                    // Each entry has its own try, so a failure while setting up the player
                    // releases it, hides the play panel and lets the scan go on to later entries.
                    try {
                        JSONObject phonetic = phonetics.getJSONObject(i);
                        if (phonetic.has("text") && !TextUtils.isEmpty(phonetic.getString("text")) && phonetic.has("audio") && !TextUtils.isEmpty(phonetic.getString("audio"))) {
                            binding.extraTextOne.setText(phonetic.getString("text"));
                            mp = new MediaPlayer();
                            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mp.setDataSource(phonetic.getString("audio"));
                            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                                    Logger.logError("onError mp dictionary " + what + " " + extra);
                                    // Hiding the icon on an error means a failed stream is never
                                    // offered for playback.
                                    binding.leftIcon.setVisibility(View.GONE);
                                    return false;
                                }
                            });
                            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final MediaPlayer mp) {
                                    Logger.log("onPrepared mp dictionary");
                                    // The icon appears only once the stream is ready, so it
                                    // signals that playback is available.
                                    binding.leftIcon.setVisibility(View.VISIBLE);
                                }
                            });
                            // Prepares asynchronously so that loading the audio does not block the
                            // UI thread; the listeners above report the outcome.
                            mp.prepareAsync();
                            try {
                                final StringBuilder stringBuilder = new StringBuilder();
                                // Joins the text of every entry, not only the chosen one, so "/a/"
                                // and "/b/" become "/a/ | /b/".
                                for (int j = 0; j < phonetics.length(); j++) {
                                    final JSONObject item = phonetics.getJSONObject(j);
                                    if (item.has("text")) {
                                        if (stringBuilder.length() > 0)
                                            stringBuilder.append(" | ");
                                        stringBuilder.append(item.getString("text"));
                                    }
                                }
                                if (stringBuilder.length() > 0) {
                                    binding.extraTextTwo.setVisibility(View.VISIBLE);
                                    binding.extraTextTwo.setText(stringBuilder.toString());
                                }
                            } catch (Exception e) {
                                Logger.logException("parse jsonDictionary phonetics", e);
                            }
                            // The first match wins, so at most one player is created for a
                            // successful scan.
                            break;
                        }
                    } catch (Exception e) {
                        Logger.logException("parse jsonDictionary phonetic", e);
                        if (mp != null) {
                            mp.release();
                            mp = null;
                        }
                        binding.bottomPanel.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no phonetics there is nothing to play, so the play panel is hidden.
                binding.bottomPanel.setVisibility(View.GONE);
            }

            // Meanings
            if (jsonDictionary.has("meanings") && jsonDictionary.getJSONArray("meanings").length() > 0) {
                // Clears any children already in the layout, so only the parsed meanings are
                // shown.
                binding.topPanel.removeAllViews();
                JSONArray meanings = jsonDictionary.getJSONArray("meanings");
                for (int i = 0; i < meanings.length(); i++) {
                    try {
                        MeaningView meaningView = new MeaningView(context);
                        // Each meaning is read as a JSON string, mapped by Gson onto AppList and
                        // given to a new MeaningView; a bad entry is logged and skipped, and the
                        // rest still appear.
                        meaningView.setData(new Gson().fromJson(meanings.getString(i), AppList.class));
                        binding.topPanel.addView(meaningView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    } catch (Exception e) {
                        Logger.logException("meaning", e);
                    }
                }
            } else {
                binding.topPanel.setVisibility(View.GONE);
            }

            // Footer
            if (jsonDictionary.has("origin"))
                binding.footerText.setText(jsonDictionary.getString("origin"));
            else
                binding.middlePanel.setVisibility(View.GONE);

        } catch (JSONException e) {
            // Sections filled before the failure stay on screen.
            Logger.logException("parse jsonDictionary", e);
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player's resources; setting it to null afterwards stops the panel click from
        // starting a released player.
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the custom exit animation replaces the default one.
        overridePendingTransition(R.anim.stay, R.anim.dict_exit);
    }
}
