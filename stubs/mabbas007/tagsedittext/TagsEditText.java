// Stand-in for mabbas007's TagsEditText (mabbas007.tagsedittext, 1.0.5; not served): a text box
// whose finished words are tags. A word is finished by a space or a comma (only a comma once tags
// may hold spaces) or by Enter; the listener gets the tag list on each change.
package mabbas007.tagsedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps a tag list from the typed text, re-reading it after every edit, and tells the listener
 * only when that list changes. Tags stay plain text here, unlike the library's TagsEditText, which
 * draws each finished tag as a chip.
 */
public class TagsEditText extends AutoCompleteTextView {

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    private final List<String> tags = new ArrayList<>();
    private TagsEditListener listener;
    private boolean tagsWithSpaces;

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                readTags(s.toString());
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                String text = getText().toString();
                if (!text.trim().isEmpty() && !isSeparator(text.charAt(text.length() - 1))) {
                    append(tagsWithSpaces ? ", " : " ");
                }
                if (listener != null) {
                    listener.onEditingFinished();
                }
            }
            return true;
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    public void setTagsWithSpacesEnabled(boolean enabled) {
        tagsWithSpaces = enabled;
        readTags(getText().toString());
    }

    public void setTags(String... tags) {
        List<String> given = new ArrayList<>();
        for (String tag : tags) {
            if (!tag.trim().isEmpty()) {
                given.add(tag.trim());
            }
        }
        setText(given.isEmpty() ? "" : TextUtils.join(tagsWithSpaces ? ", " : " ", given) + (tagsWithSpaces ? ", " : " "));
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    private boolean isSeparator(char c) {
        return c == ',' || (c == ' ' && !tagsWithSpaces);
    }

    // Every word followed by a separator is a tag; the word still being typed is not.
    private void readTags(String text) {
        List<String> found = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (isSeparator(text.charAt(i))) {
                String tag = text.substring(start, i).trim();
                if (!tag.isEmpty()) {
                    found.add(tag);
                }
                start = i + 1;
            }
        }
        if (!found.equals(tags)) {
            tags.clear();
            tags.addAll(found);
            if (listener != null) {
                listener.onTagsChanged(new ArrayList<>(tags));
            }
        }
    }
}
