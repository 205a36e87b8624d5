/*
 * Lays out tag views and one text box as a flowing, wrapping row layout. It keeps tagList and the
 * child views in step: child i, for i below tagList.size(), is the view of tagList.get(i), and the
 * input box is always the last child. Typed text reaches addTypedTag from onEditorAction or
 * afterTextChanged, while the delete key goes through onKey. deleteModeView records the marked tag
 * across those calls. onMeasure and onLayout apply the same wrapping rule, with gap between items
 * and rows, so the measured size matches the placement.
 */
package com.lanletec.bloodsugar.tracker.Tag;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag field of the record editors: each tag is a view (tag_layout), followed by an MEditText
 * (input_layout) for typing, wrapped into rows. Enter or a space turns the typed text into a tag
 * once the add callback accepts it. On the empty box, delete first marks the last tag
 * (delete_mode_bg) and a second delete removes it and reports it to the delete callback.
 */
public class EditTag extends ViewGroup implements TextView.OnEditorActionListener, View.OnKeyListener, TextWatcher {

    public interface TagAddedListener {
        // Returning false keeps the text in the box and adds no tag.
        boolean onTagAdded(String tag);
    }

    public interface TagDeletedListener {
        void onTagDeleted(String tag);
    }

    private final int tagLayout;
    private final int deleteModeBg;
    private final int gap;
    private final MEditText input;
    private final List<String> tagList = new ArrayList<>();
    private Activity context;
    private TagAddedListener tagAddCallBack;
    private TagDeletedListener tagDeletedCallback;
    private boolean editable;
    // the last tag after a first delete, and its background before it was marked
    private View deleteModeView;
    private Drawable deleteModeViewBg;

    public EditTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute falls back to a bundled resource when the XML leaves it out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTag);
        tagLayout = a.getResourceId(R.styleable.EditTag_tag_layout, R.layout.view_default_tag);
        int inputLayout = a.getResourceId(R.styleable.EditTag_input_layout, R.layout.view_default_input_tag);
        deleteModeBg = a.getResourceId(R.styleable.EditTag_delete_mode_bg, R.drawable.bg_delete_tag);
        a.recycle();
        // Converts 4 dp to pixels. For example, at density 2.0 the gap is 8 px, used both between
        // tags and between rows.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
        // Inflated with this view as parent for its layout params but not attached. addView then
        // puts it at index 0, and tags are later inserted before it.
        input = (MEditText) LayoutInflater.from(context).inflate(inputLayout, this, false);
        input.setOnEditorActionListener(this);
        input.setOnKeyListener(this);
        input.addTextChangedListener(this);
        input.setVisibility(GONE);
        addView(input);
    }

    /** The activity whose theme the tag views are inflated with. */
    public void setContext(Activity context) {
        this.context = context;
    }

    public void setTagAddCallBack(TagAddedListener tagAddCallBack) {
        this.tagAddCallBack = tagAddCallBack;
    }

    public void setTagDeletedCallback(TagDeletedListener tagDeletedCallback) {
        this.tagDeletedCallback = tagDeletedCallback;
    }

    /** Shows the input box and allows adding and deleting tags. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        input.setVisibility(editable ? VISIBLE : GONE);
    }

    /** Shows these tags instead of the current ones; the callbacks are not told. */
    public void setTagList(List<String> tags) {
        leaveDeleteMode();
        // Removes only the first tagList.size() children, which are the tag views, and leaves the
        // input box in place.
        removeViews(0, tagList.size());
        tagList.clear();
        for (String tag : tags) {
            addTagView(tag);
        }
    }

    private void addTagView(String tag) {
        // The activity from setContext is used when set, so the tag takes its theme; otherwise the
        // view's own context is used.
        TextView view = (TextView) LayoutInflater.from(context != null ? context : getContext())
                .inflate(tagLayout, this, false);
        view.setText(tag);
        // Inserting at tagList.size() before adding to the list puts the view just ahead of the
        // input box, which keeps the view index equal to the list index.
        addView(view, tagList.size());
        tagList.add(tag);
    }

    private void addTypedTag() {
        String tag = input.getText().toString().trim();
        // A blank entry, for example a lone space, is cleared without asking the callback.
        if (tag.isEmpty()) {
            input.setText("");
        } else if (tagAddCallBack == null || tagAddCallBack.onTagAdded(tag)) {
            leaveDeleteMode();
            addTagView(tag);
            input.setText("");
        }
    }

    private void leaveDeleteMode() {
        if (deleteModeView != null) {
            deleteModeView.setBackground(deleteModeViewBg);
            deleteModeView = null;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Editor actions may arrive with a null event or as a down and up pair. Acting only on
        // null or ACTION_DOWN adds the tag once per press.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            addTypedTag();
        }
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Passes the key on unless it is a delete press on an empty, editable box with at least
        // one tag, so ordinary backspacing still edits the text.
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN || !editable
                || input.length() > 0 || tagList.isEmpty()) {
            return false;
        }
        // Index tagList.size() - 1 is the last tag's view, because the input box sits after all
        // the tags.
        View last = getChildAt(tagList.size() - 1);
        // The first press marks the tag and saves its old background so leaveDeleteMode can
        // restore it. A second press on the same view removes it.
        if (deleteModeView != last) {
            leaveDeleteMode();
            deleteModeView = last;
            deleteModeViewBg = last.getBackground();
            last.setBackgroundResource(deleteModeBg);
        } else {
            deleteModeView = null;
            removeViewAt(tagList.size() - 1);
            String tag = tagList.remove(tagList.size() - 1);
            if (tagDeletedCallback != null) {
                tagDeletedCallback.onTagDeleted(tag);
            }
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // a typed space ends the tag
        if (s.length() > 0 && s.charAt(s.length() - 1) == ' ') {
            // addTypedTag trims, so "rice " becomes the tag "rice". The setText("") there fires
            // this watcher again with empty text, which does nothing.
            addTypedTag();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width, rows never wrap. Otherwise the usable width is the spec size
        // minus the horizontal padding.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A child wraps only when it is not first in its row, so a child wider than maxWidth
            // is still placed, alone on its row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            // x carries a trailing gap that width subtracts. For example, two 50 px children with
            // an 8 px gap give x = 116 and width = 108.
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            width = Math.max(width, x - gap);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Uses the same wrap test as onMeasure, offset by the left padding, so lines break at
            // the same children that were measured.
            if (x > getPaddingLeft() && x + w > maxX) {
                y += rowHeight + gap;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
