package app.launcher.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One meaning of a dictionary entry, read with Gson: its part of speech and its definitions, each
 * with an example.
 */
public class AppList {
    @SerializedName("partOfSpeech")
    public String title = "";
    @SerializedName("definitions")
    public final ArrayList<LabelPair> apps = new ArrayList<>();


    public String getTitle() {
        return title;
    }

    public ArrayList<LabelPair> getApps() {
        return apps;
    }

    /**
     * Non-static inner class, so each LabelPair needs an enclosing AppList.
     */
    public class LabelPair {
        @SerializedName("definition")
        public String name = "";
        @SerializedName("example")
        public String value = "";

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }


}
