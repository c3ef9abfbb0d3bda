/*
 * Runs the network side of a search off the UI thread. It fetches up to four autocomplete
 * suggestions and then, if the query is still current, a dictionary entry. Each successful
 * response is cached by query in CacheStore and read from there first, so a repeated query needs
 * no request. Results return to the view through home.post, first as SuggestionUpdate and then as
 * either DictionaryUpdate or DictionaryClear, and each of these checks the input text again before
 * changing the UI.
 */
package com.dranelio.ios.launcher.ui.view;

import common.Logger;

import android.net.Uri;
import android.text.TextUtils;

import com.dranelio.ios.launcher.manager.CacheStore;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.AppSettings;

import com.dranelio.ios.launcher.R;

public class WebSearchTask implements Runnable {
    public final SearchHome home;
    public final String query;

    public WebSearchTask(SearchHome home, String query) {
        this.home = home;
        this.query = query;
    }

    @Override
    public void run() {
        ArrayList<String> suggestions = new ArrayList<>();
        // Suggestions are fetched only while this setting is on. Otherwise an empty list is
        // posted, which clears old suggestions.
        if (AppSettings.getInstance().isBadgeEnabled()) {
            try {
                String autoCompleteResult = CacheStore.readAutoComplete(query);
                if (TextUtils.isEmpty(autoCompleteResult)) {
                    // The URL-encoded query is appended to the configured suggest server URL.
                    String autoCompleteUrl = home.getContext().getString(R.string.suggest_server_url) + Uri.encode(query);
                    Logger.info("autoComplete " + autoCompleteUrl);
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request autoCompleteRequest = new Request.Builder().url(autoCompleteUrl).build();
                    try (Response autoCompleteResponse = okHttpClient.newCall(autoCompleteRequest).execute()) {
                        if (autoCompleteResponse.isSuccessful()) {
                            JSONArray jsonArray = new JSONArray(autoCompleteResponse.body().string());
                            // The response is a JSON array whose element 1 holds the suggestions;
                            // taken as text, it is cached and then reparsed below. Example:
                            // ["cam",["camera","camden"]] caches ["camera","camden"]. Only
                            // successful responses are cached, so a failed lookup is tried again
                            // next time.
                            autoCompleteResult = jsonArray.getString(1);
                            CacheStore.writeAutoComplete(query, autoCompleteResult);
                        }
                    }
                }
                if (!TextUtils.isEmpty(autoCompleteResult)) {
                    JSONArray jsonCompleteArray = new JSONArray(autoCompleteResult);
                    for (int i = 0; i < jsonCompleteArray.length(); i++) {
                        String suggestionItem = jsonCompleteArray.getString(i);
                        suggestions.add(suggestionItem);
                        // This caps the list at four entries.
                        if (suggestions.size() >= 4) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("autoComplete " + e.getMessage());
            }
        }
        // The list is posted even when it is empty or a failure occurred, so stale suggestions are
        // always replaced.
        home.post(new SuggestionUpdate(this, suggestions));

        // If the user has typed on since this task started, the dictionary lookup and its UI
        // update are skipped.
        if (query.equals(home.binding.searchInput.getText().toString())) {
            if (AppSettings.getInstance().isSoundEnabled()) {
                try {
                    String dictionaryResult = CacheStore.readDictionary(query);
                    if (TextUtils.isEmpty(dictionaryResult)) {
                        String dictApiURL = home.getContext().getString(R.string.dictionary_server_url) + Uri.encode(query);
                        Logger.info("dictionaryApi " + dictApiURL);
                        OkHttpClient okHttpClient = new OkHttpClient();
                        Request dictApiRequest = new Request.Builder().url(dictApiURL).build();
                        try (Response dictionaryResponse = okHttpClient.newCall(dictApiRequest).execute()) {
                            if (dictionaryResponse.isSuccessful()) {
                                JSONArray jsonArray = new JSONArray(dictionaryResponse.body().string());
                                // Element 0 of the response array is the entry object; its JSON
                                // text is cached and then parsed below.
                                dictionaryResult = jsonArray.getString(0);
                                CacheStore.writeDictionary(query, dictionaryResult);
                            } else {
                                // A failed response is logged with its status code and is not
                                // cached.
                                Logger.error("respose fail " + dictionaryResponse.code() + " " + query);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(dictionaryResult)) {
                        JSONObject meaningObject = new JSONObject(dictionaryResult);
                        StringBuilder wordPhonetic = new StringBuilder();
                        StringBuilder meaningDefinition = new StringBuilder();
                        // word is required: if it is missing, getString throws and the catch below
                        // leads to DictionaryClear.
                        wordPhonetic.append(meaningObject.getString("word"));
                        if (meaningObject.has("phonetic")) {
                            wordPhonetic.append("  |  ");
                            wordPhonetic.append(meaningObject.getString("phonetic"));
                        }

                        if (meaningObject.has("meanings")) {
                            JSONArray meaningsArray = meaningObject.getJSONArray("meanings");
                            if (meaningsArray.length() > 0) {
                                // Header example: word "run", phonetic "/rʌn/" and first part of
                                // speech "verb" give "run  |  /rʌn/  |  verb".
                                wordPhonetic.append("  |  ");
                                wordPhonetic.append(meaningsArray.getJSONObject(0).getString("partOfSpeech"));
                                JSONArray definitionsArray = meaningsArray.getJSONObject(0).getJSONArray("definitions");
                                if (definitionsArray.length() > 0) {
                                    // Only the first definition of the first meaning is shown,
                                    // after a bullet.
                                    meaningDefinition.append("\u2022 ");
                                    meaningDefinition.append(definitionsArray.getJSONObject(0).getString("definition"));
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(dictionaryResult) || !TextUtils.isEmpty(meaningDefinition)) {
                            home.post(new DictionaryUpdate(this, meaningObject, wordPhonetic, meaningDefinition));
                            // Returning here skips the DictionaryClear below. On a current query,
                            // every other path reaches it, including a disabled setting or any
                            // exception.
                            return;
                        }

                    }

                } catch (Exception e) {
                    Logger.error("dictionary api " + e.getMessage());
                }
            }
            home.post(new DictionaryClear(this));
        }
    }
}
