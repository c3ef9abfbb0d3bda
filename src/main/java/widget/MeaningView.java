/*
 * Rebuilds all its rows from an AppList on each setData call: a bold-italic title from getTitle,
 * then for each label pair a numbered definition from getName and, when getValue is not empty, an
 * italic quoted example below it.
 */
package widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.launcher.model.AppList;

/**
 * One meaning of a dictionary entry on DictionaryActivity: its title (the part of speech) and then
 * each definition with its example, numbered.
 */
public class MeaningView extends LinearLayout {

    public MeaningView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setData(AppList meaning) {
        // Clearing first lets one view be reused for another meaning without stacking old rows.
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        title.setText(meaning.getTitle());
        addView(title);
        int n = 1;
        for (AppList.LabelPair pair : meaning.getApps()) {
            TextView definition = new TextView(getContext());
            // Numbering starts at 1 and counts definitions only, so example lines in between take
            // no number.
            definition.setText(n++ + ". " + pair.getName());
            addView(definition);
            if (!TextUtils.isEmpty(pair.getValue())) {
                TextView example = new TextView(getContext());
                example.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                example.setText("\"" + pair.getValue() + "\"");
                addView(example);
            }
        }
    }
}
