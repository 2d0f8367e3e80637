/*
 * Provides a search bar made of a text field, a clear icon and a search button, and reports
 * typing, clearing and search requests to the listeners set on it. The attribute constructor
 * inflates the layout into this view, finds the children, binds listeners, then applies styled
 * attributes with defaults. One text watcher drives the clear icon and the onClear and
 * onTextChanged callbacks. Both the keyboard action and the search button hide the soft keyboard
 * and pass the untrimmed text to onSearch. Listeners are plain fields read on each event, so they
 * may be set or replaced at any time.
 */
package com.solnorix.plugin.employeeservice.view.searchBar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.text.SimpleTextWatcher;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.PluginStyles;

/**
 * 搜索条自定义控件.
 */
public class SearchBar extends FrameLayout {
    private Context context = null;
    private RelativeLayout searchViewLayout = null;
    private SearchEditText searchEditText = null;
    private ImageView clearButton = null;
    private TextView searchButton = null;
    private LinearLayout inputLayout;
    private InputMethodManager inputMethodManager = null;
    private SearchListener searchListener = null;
    private TextChangeListener textChangeListener = null;

    public SearchBar(Context context) {
        super(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initAttributes(final Context context, AttributeSet attrs) {
        this.context = context;
        this.inputMethodManager = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflating with this as root attaches the layout as children, so the findViewById calls
        // below only succeed after this line, and bindListeners needs those fields non-null.
        inflate(this.context, R.layout.search_bar, this);
        this.searchViewLayout = (RelativeLayout)findViewById(R.id.sv_layout);
        this.searchEditText = (SearchEditText)findViewById(R.id.et_search);
        this.clearButton = (ImageView)findViewById(R.id.iv_clear_search);
        this.searchButton = (TextView)findViewById(R.id.tv_search);
        inputLayout = (LinearLayout)findViewById(R.id.ll_input);
        bindListeners();

        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, PluginStyles.Styleable.SearchBar);
        if (null != typedArray) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Resources.Theme theme = this.context.getTheme();
                this.searchViewLayout.setBackgroundColor(
                        typedArray.getColor(R.styleable.SearchBar_sbBarColor,
                                                   getResources().getColor(R.color.mc_4, theme)));
                // -1 marks an absent attribute, so the input keeps its layout background unless a
                // resource id was given.
                int inputDrawResId = typedArray.getResourceId(R.styleable.SearchBar_sbInputBackground, -1);
                if (-1 < inputDrawResId) {
                    inputLayout.setBackground(getResources().getDrawable(inputDrawResId, theme));
                }

                this.searchEditText.setHint(typedArray.getString(R.styleable.SearchBar_sbHint));
                this.searchEditText.setHintTextColor(typedArray.getColor(R.styleable.SearchBar_sbHintColor,
                                                                                getResources().getColor(R.color.ac_7,
                                                                                        theme)));
                this.searchEditText.setTextColor(typedArray.getColor(R.styleable.SearchBar_sbTextColor,
                                                                            getResources().getColor(R.color.mc_2,
                                                                                    theme)));
                // The default is 15 times the display density in pixels, that is 15dp; at a
                // density of 2.0 that gives 30px. An attribute dimension is already in pixels,
                // hence COMPLEX_UNIT_PX.
                this.searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                       typedArray.getDimension(R.styleable.SearchBar_sbTextSize,
                                                                                      15 * getResources().getDisplayMetrics()
                                                                                                   .density));
                this.searchEditText.setInputType(
                        typedArray.getInt(R.styleable.SearchBar_sbInputType, InputType.TYPE_CLASS_TEXT));

                int btnDrawResId = typedArray.getResourceId(R.styleable.SearchBar_sbButtonBackground, -1);
                if (btnDrawResId > -1) {
                    this.searchButton.setBackground(getResources().getDrawable(btnDrawResId, theme));
                }
            } else {
                this.searchViewLayout.setBackgroundColor(
                        typedArray.getColor(R.styleable.SearchBar_sbBarColor,
                                                   ContextCompat.getColor(this.context, R.color.mc_4)));
                int inputDrawResId = typedArray.getResourceId(R.styleable.SearchBar_sbInputBackground, -1);
                if (-1 < inputDrawResId) {
                    inputLayout.setBackground(getResources().getDrawable(inputDrawResId));
                }

                this.searchEditText.setHint(typedArray.getString(R.styleable.SearchBar_sbHint));
                this.searchEditText.setHintTextColor(typedArray.getColor(R.styleable.SearchBar_sbHintColor,
                                                                                ContextCompat
                                                                                        .getColor(this.context,
                                                                                                         R.color.ac_7)));
                this.searchEditText.setTextColor(typedArray.getColor(R.styleable.SearchBar_sbTextColor,
                                                                            ContextCompat.getColor(this.context,
                                                                                                          R.color.mc_2)));
                this.searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                       typedArray.getDimension(R.styleable.SearchBar_sbTextSize,
                                                                                      15 * getResources().getDisplayMetrics()
                                                                                                   .density));
                this.searchEditText.setInputType(
                        typedArray.getInt(R.styleable.SearchBar_sbInputType, InputType.TYPE_CLASS_TEXT));

                int btnDrawResId = typedArray.getResourceId(R.styleable.SearchBar_sbButtonBackground, -1);
                if (btnDrawResId > -1) {
                    this.searchButton.setBackground(getResources().getDrawable(btnDrawResId));
                }
            }

            // 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE. A missing attribute gives 0, and any
            // other value leaves the layout's own visibility.
            int btnVisibility = typedArray.getInt(R.styleable.SearchBar_sbButtonVisibility, 0);
            switch (btnVisibility) {
                case 0://Visible
                    this.searchButton.setVisibility(VISIBLE);
                    break;
                case 1://Invisible
                    this.searchButton.setVisibility(INVISIBLE);
                    break;
                case 2://Gone
                    this.searchButton.setVisibility(GONE);
                    break;
            }

            // The TypedArray is recycled only after both branches and the visibility switch have
            // finished reading from it.
            typedArray.recycle();
        }
    }

    private void bindListeners() {
        // Empty text hides the clear icon and fires onClear, including a setText("") from the
        // clear button or from setSearchText. Non-empty text fires onTextChanged first and then
        // shows the icon, so TextChangeListener never receives an empty string.
        this.searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String searchWords = s.toString();
                if (TextUtils.isEmpty(searchWords)) {
                    clearButton.setVisibility(View.GONE);
                    if (searchListener != null) {
                        searchListener.onClear();
                    }
                } else {
                    if (textChangeListener != null) {
                        textChangeListener.onTextChanged(searchWords);
                    }
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a non-null ACTION_DOWN event triggers a search and returns true to consume
                // it. A null event or the key-up that follows returns false, so each key press
                // searches once.
                boolean ret = false;
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(
                                SearchBar.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if (searchListener != null) {
                        searchListener.onSearch(searchEditText.getText().toString());
                    }
                    ret = true;
                }
                return ret;
            }
        });

        this.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing through setText lets the text watcher hide this icon and send onClear,
                // so this handler doesn't call the listener itself.
                searchEditText.setText("");
                searchEditText.requestFocus();
                // toggleSoftInput flips the keyboard: it opens if hidden and closes if showing,
                // subject to the HIDE_NOT_ALWAYS hide flag.
                inputMethodManager.toggleSoftInput(
                        0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same keyboard hiding and untrimmed onSearch call as the editor action,
                // so a button tap and a keyboard action search the same way.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(
                            SearchBar.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                if (searchListener != null) {
                    searchListener.onSearch(searchEditText.getText().toString());
                }
            }
        });
    }

    public void setInputType(int type) {
        searchEditText.setInputType(type);
    }

    public void setInputHint(CharSequence hint) {
        searchEditText.setHint(hint);
    }

    public void setInputHintColor(int color) {
        searchEditText.setHintTextColor(color);
    }

    public void setInputTextColor(int color) {
        searchEditText.setTextColor(color);
    }

    public void setInputTextSize(float size) {
        // Unlike the attribute path, which sets pixels, this takes scaled pixels, so
        // setInputTextSize(15) matches the 15dp default only at a font scale of 1.0.
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }


    /**
     * Takes a color resource id, not a color value, and resolves it through the stored context's
     * resources without a theme.
     */
    public void setSearchViewBackgroundColor(int colorResId) {
        searchViewLayout.setBackgroundColor(context.getResources().getColor(colorResId));
    }

    public void setSearchViewBackgroundDrawable(int drawResId) {
        searchViewLayout.setBackgroundDrawable(context.getResources().getDrawable(drawResId));
    }

    public void setSearchTextMaxLength(int maxLength) {
        // Replaces every existing filter on the field with a single length filter; a max of 20
        // keeps at most twenty characters and drops input past that.
        searchEditText.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public String getSearchText() {
        // Returns trimmed text, while onSearch receives it untrimmed, so "  tea " gives "tea" here
        // but "  tea " to the listener.
        return this.searchEditText.getText().toString().trim();
    }

    public void setSearchText(String text) {
        // Null and empty both become "", which reaches the text watcher as an empty string and so
        // hides the clear icon and fires onClear.
        if (!TextUtils.isEmpty(text)) {
            this.searchEditText.setText(text);
        } else {
            this.searchEditText.setText("");
        }
    }

    /**
     * Exposes the field itself, for example for setOnSelectionChangedListener, which SearchBar
     * does not wrap.
     */
    public SearchEditText getSearchEditText() {
        return this.searchEditText;
    }

    public ImageView getClearBtn() {
        return this.clearButton;
    }

    /**
     * This listener is called only for non-empty text, from afterTextChanged.
     */
    public void setTextChangeSearchListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }
}
