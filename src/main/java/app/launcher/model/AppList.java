package app.launcher.model;

import java.util.ArrayList;

/**
 * title, and both strings of every LabelPair, are final and initialised to "", so they always read
 * as empty.
 */
public class AppList {
    public final String title = "";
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
        public final String name = "";
        public final String value = "";

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }


}
