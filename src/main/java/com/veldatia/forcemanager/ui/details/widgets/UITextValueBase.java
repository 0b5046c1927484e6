/*
 * A detail-screen row that shows a title, a string value, and an optional icon and divider. It is
 * configured first from XML attributes and then from a StringMediator. The attribute constructors
 * read the title, icon, title colour, link type and divider state through setAttrs. setData later
 * decides whether the row is shown and passes the value to checkLinkable. checkLinkable styles the
 * value according to forceLinkType. For the phone, web, email and info types it puts a click
 * handler on the value area that opens contact options, a browser, an email composer or the info
 * dialog.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EmailManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch;
import com.veldatia.forcemanager.service.StringUtils;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public abstract class UITextValueBase<B extends ViewBinding> extends BaseDetailView<StringMediator, B> {

    /**
     * Link behaviour of the value. setAttrs maps the XML integer as 0 PHONE, 1 WEB, 2 EMAIL, 4
     * NO_LINK, 5000 LINKEDIN, 5001 SKYPE, 5002 HIGHLIGHTED and 5003 INFO; any other number,
     * including the default 3, gives NOT_FORCED.
     */
    public enum FORCED_LINK_TYPE {
        PHONE,
        WEB,
        EMAIL,
        NO_LINK,
        NOT_FORCED,
        LINKEDIN,
        SKYPE,
        HIGHLIGHTED,
        INFO,
    }

    ImageView image;
    CustomTextView text;
    CustomTextView value;
    RelativeLayout valueLayout;
    View divider;

    /**
     * Icon drawable read from XML; -1 means none, and both setAttrs and setData hide the image in
     * that case.
     */
    protected int imageResourceId = -1;
    /**
     * When true, an empty value collapses the value area in setData; it is read from the XML
     * boolean at index 2 and is false by default.
     */
    protected boolean mExpandTitleWhenNoValue = false;
    /**
     * Entity context used by the phone and email click handlers; it stays -1 until a caller sets
     * it.
     */
    public int entityType = -1;
    public long entityId = -1;
    /**
     * Read only when checkLinkable runs inside setData, so a change made through setForceLinkType
     * takes effect on the next setData call.
     */
    public FORCED_LINK_TYPE forceLinkType = FORCED_LINK_TYPE.NOT_FORCED;
    /**
     * Shown by the INFO click handler; with no dialog set, clicking the row does nothing.
     */
    private AlertDialog infoDialog;

    public UITextValueBase(Context context) {
        super(context);
    }

    public UITextValueBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs, 0);
    }

    public UITextValueBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttrs(attrs, defStyleAttr);
    }

    /**
     * Builds a plain UITextValue row in code. The title is parsed as HTML and flattened back to a
     * String, so tags are dropped and entities such as &amp; become the character they encode. The
     * value goes through setData like any other row.
     */
    public static UITextValue getView(Context context, String title, String value, boolean showWhenEmpty) {
        UITextValue uiTextValue = new UITextValue(context);
        uiTextValue.avoidHidingOnEmpty(showWhenEmpty);
        uiTextValue.setData(new StringMediator(value));
        String htmlAsString = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
        uiTextValue.setText(htmlAsString);
        return uiTextValue;
    }

    @Override
    protected void bindView() {
        // All views are found by id on the binding root, so every subclass layout must use these
        // ids. divider and valueLayout are null-checked wherever they are used, so a layout may
        // leave them out, while text, value and image are used without checks.
        View view = binding.getRoot();
        valueLayout = view.findViewById(R.id.valueLayout);
        text = view.findViewById(R.id.text);
        value = view.findViewById(R.id.value);
        image = view.findViewById(R.id.image);
        divider = view.findViewById(R.id.divider);

        super.bindView();
    }

    /**
     * Runs from the attribute constructors only, so a row built with just a Context keeps the
     * field defaults. Attributes are read by index from the array given by
     * getServerFieldStyleable. Any exception is printed and swallowed so the row still builds, and
     * the TypedArray is recycled in finally either way.
     */
    private void setAttrs(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(
                    attrs,
                    getServerFieldStyleable(),
                    defStyleAttr, 0);
            try {
                String titleFromXML = typedArray.getString(5);
                if (!TextUtils.isEmpty(titleFromXML)) {
                    // shouldCapitalize is an overridable hook called here during construction, so
                    // a subclass that returns false keeps the XML title as written.
                    if (shouldCapitalize()) {
                        text.setText(StringsUtils.capitalize(StringsManager.getString(getContext(), titleFromXML)));
                    } else {
                        text.setText(StringsManager.getString(getContext(), titleFromXML));
                    }

                }
                mExpandTitleWhenNoValue = typedArray.getBoolean(2, false);

                imageResourceId = typedArray.getResourceId(4, -1);
                if (imageResourceId != -1) {
                    image.setImageDrawable(UtilsFunctions.tintDrawable(getContext(), imageResourceId, R.color.actionMajor_500));
                } else {
                    image.setVisibility(View.GONE);
                }

                int colorResourceId = typedArray.getResourceId(6, -1);
                if (colorResourceId != -1) {
                    text.setTextColor(ResourcesCompat.getColor(getResources(), colorResourceId, null));
                }

                // The default 3 matches no branch below, so a missing attribute gives NOT_FORCED.
                int hyperLink = typedArray.getInt(3, 3);

                if (hyperLink == 0) {
                    forceLinkType = FORCED_LINK_TYPE.PHONE;
                } else if (hyperLink == 1) {
                    forceLinkType = FORCED_LINK_TYPE.WEB;
                } else if (hyperLink == 2) {
                    forceLinkType = FORCED_LINK_TYPE.EMAIL;
                } else if (hyperLink == 4) {
                    forceLinkType = FORCED_LINK_TYPE.NO_LINK;
                } else if (hyperLink == 5000) {
                    forceLinkType = FORCED_LINK_TYPE.LINKEDIN;
                } else if (hyperLink == 5001) {
                    forceLinkType = FORCED_LINK_TYPE.SKYPE;
                } else if (hyperLink == 5002) {
                    forceLinkType = FORCED_LINK_TYPE.HIGHLIGHTED;
                } else if (hyperLink == 5003) {
                    forceLinkType = FORCED_LINK_TYPE.INFO;
                } else {
                    forceLinkType = FORCED_LINK_TYPE.NOT_FORCED;
                }

                // Divider visibility taken from the XML attribute
                int dividerStatus = typedArray.getInt(1, 0);
                // The raw integer goes straight to setVisibility, so it must be one of
                // View.VISIBLE, INVISIBLE or GONE; the default 0 is VISIBLE.
                if (divider != null) {
                    divider.setVisibility(dividerStatus);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
    }

    //force link states
    public void setHyperLinkEnabled(boolean hyperLinksEnabled) {
        // Disabling clears the auto-link mask and paints both text and link colour with the
        // primary text colour. Enabling first checks whether the trimmed value is clickable, and
        // only then installs the touch reset, the accent colours and LinkMovementMethod. In every
        // enabled case setUpInitStateValue sets the text again so the auto-link spans are rebuilt.
        if (!hyperLinksEnabled) {
            value.setAutoLinkMask(0);
            value.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_primary, null));
            value.setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.text_primary, null));
        } else {
            if (UtilsFunctions.isClickable(getValueTrimmed())) {
                avoidSpannableToHoldTheBackgroundAsWasClicked();
                value.setTextColor(ResourcesCompat.getColor(getResources(), R.color.actionMajor_500, null));
                value.setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.actionMajor_500, null));
                value.setMovementMethod(LinkMovementMethod.getInstance());
            }
            setUpInitStateValue();
        }
    }


    /**
     * On MOVE, UP or SCROLL the text is set again, which rebuilds the link spans and so clears any
     * pressed state left on a link. Returning false lets the event continue to the TextView, so
     * the link tap itself still works.
     */
    private void avoidSpannableToHoldTheBackgroundAsWasClicked() {
        value.setOnTouchListener((v, event) -> {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_SCROLL:
                    setUpInitStateValue();
                    break;
            }
            return false;
        });
    }

    /**
     * TextView applies the auto-link mask when text is set. The mask is therefore set first and
     * the current trimmed text is then set again to make it take effect; failures are only logged.
     */
    private void setUpInitStateValue() {
        try {
            value.setHorizontallyScrolling(false);
            value.setAutoLinkMask(Linkify.ALL);
            value.setText(getValueTrimmed());
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "setUpInitStateValue-->" + e.getMessage());
        }
    }


    /**
     * Returns the displayed text without surrounding whitespace, e.g. "  612 345 " becomes "612
     * 345". If reading fails, the value is recoloured with the primary text colour and the
     * untrimmed text is returned instead.
     */
    private String getValueTrimmed() {
        try {
            return value.getText().toString().trim();
        } catch (Exception e) {
            value.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_primary, null));
            value.setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.text_primary, null));
            return value.getText().toString();
        }
    }


    /**
     * INVISIBLE rather than GONE, so the divider keeps its space in the layout.
     */
    public void hideDivider() {
        if (divider != null) {
            divider.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setData(StringMediator stringMediator) {
        // The base class receives the mediator before any visibility or linking decision below.
        super.setData(stringMediator);

        if (stringMediator != null) {
            String stringValue = stringMediator.getText();
            // An empty value with the expand flag hides the value area so the title fills the row.
            // A later non-empty value shows it again.
            if (TextUtils.isEmpty(stringValue) && mExpandTitleWhenNoValue) {
                if (valueLayout != null) {
                    valueLayout.setVisibility(GONE);
                }
            } else if (mExpandTitleWhenNoValue && valueLayout != null) {
                valueLayout.setVisibility(VISIBLE);
            }

            // When shouldHideView hides the row, checkLinkable is skipped, so the value keeps its
            // previous text and click handlers.
            if (shouldHideView(stringValue)) {
                setVisibility(GONE);
            } else {
                // checkLinkable sets the text first, and the underline pass then inspects it. Only
                // Spannable text, such as text carrying auto-link spans, has its underlines
                // removed.
                checkLinkable(stringValue);
                try {
                    if (value.getText() instanceof Spannable) {
                        StringUtils.removeUnderlines((Spannable) value.getText());
                    }
                } catch (Exception e) {
                    DebugLog.e(getClass().getSimpleName(), "setData-->" + e.getMessage());
                }
                setVisibility(VISIBLE);

                // A TextView only scrolls marquee text while it is selected, which matters if the
                // layout uses that ellipsize mode.
                value.setSelected(true);
            }

            // This runs on both the hidden and shown paths, so for any non-null mediator an
            // icon-less row has its image hidden.
            if (imageResourceId  == -1 ) {
                image.setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Opens the contacting options sheet for the number currently displayed, passing the entity
     * context and the inherited serverField and filterData. It reads the text at click time, not
     * the value given to setData.
     */
    public void onPhoneClick() {
        BottomSheetDialogManager.showContactingOptions(
                getContext(),
                value.getText().toString(),
                null,
                entityId,
                entityType,
                null,
                serverField,
                filterData);
    }


    /**
     * An empty value leaves everything as it was. For PHONE, WEB and EMAIL the auto-link mask is
     * cleared and the text painted in the accent colour, so taps go to the click handler on
     * valueLayout rather than to TextView link spans. If valueLayout is missing, those types get
     * the colour but no click action.
     */
    private void checkLinkable(String stringValue) {
        if (!TextUtils.isEmpty(stringValue)) {
            switch (forceLinkType) {
                case PHONE:
                    value.setAutoLinkMask(0);
                    value.setTextColor(ResourcesCompat.getColor(getResources(), R.color.actionMajor_500, null));

                    if (valueLayout != null) {
                        valueLayout.setOnClickListener(v -> {
                            onPhoneClick();
                        });
                    }

                    value.setText(stringValue);
                    break;
                case WEB:
                    value.setAutoLinkMask(0);
                    value.setTextColor(ResourcesCompat.getColor(getResources(), R.color.actionMajor_500, null));
                    if (valueLayout != null) {
                        valueLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = value.getText().toString();
                                if (!TextUtils.isEmpty(url)) {

                                    if (url.startsWith("Https://")) {
                                        url = url.replace("Https", "https");
                                    } else if (url.startsWith("Http://")) {
                                        url = url.replace("Http", "http");
                                    } else if (!url.startsWith("https://") && !url.startsWith("http://")) {
                                        url = "http://" + url;
                                    }

                                    Intent i =
                                            new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(url));
                                    getContext().startActivity(i);
                                }
                            }
                        });
                    }
                    value.setText(stringValue);
                    break;
                case EMAIL:
                    value.setAutoLinkMask(0);
                    value.setTextColor(ResourcesCompat.getColor(getResources(), R.color.actionMajor_500, null));
                    if (valueLayout != null) {
                        valueLayout.setOnClickListener(v -> {
                            // When the app can send email itself, the click is tracked and the
                            // entity is loaded by type and id so that its description becomes the
                            // recipient name. The composer opens only once the callback reports a
                            // loaded model, and otherwise nothing opens. When the app cannot send
                            // email itself, a plain email to the displayed address is started.
                            if (EmailManager.canSendEmail(getContext())) {
                                TrackerGlobalManager.trackEvent(
                                        getContext(),
                                        TrackedIdEventsManager.getSendEmailEvent(entityType, TrackerMixPanelManager.FB_FUNCTIONALITY.CLICK_EMAIL, TrackerMixPanelManager.FB_SUBMODULE.SEND_EMAIL),
                                        TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                                );
                                FuzzySearch fuzzySearch = new FuzzySearch(entityId, value.getText().toString(), entityType);
                                EntitiesManager.getInstance().getModelById(getContext(), entityType, String.valueOf(entityId), (modelDataLoaded, iModel, exception) -> {
                                            if (modelDataLoaded) {
                                                String entityLabel = iModel.getDesc();
                                                fuzzySearch.setRecipientName(entityLabel);
                                                ArrayList<FuzzySearch> fuzzySearches = new ArrayList<>(Collections.singletonList(fuzzySearch));
                                                EmailManager.openEmailComposer(getContext(), entityType, fuzzySearches, "", "", false);
                                            }
                                        }
                                );
                            } else {
                                UtilsFunctions.sendSimpleEmail(getContext(), value.getText().toString(), "", "");
                            }

                        });
                    }
                    value.setText(stringValue);
                    break;
                case NOT_FORCED:
                case NO_LINK:
                    // Links are switched off and the first letter is upper-cased, e.g. "madrid"
                    // shows as "Madrid". The empty check above ensures at least one character for
                    // substring.
                    setHyperLinkEnabled(false);
                    value.setText(stringValue.substring(0, 1).toUpperCase(Locale.getDefault()) + stringValue.substring(1));
                    break;
                case LINKEDIN:
                case SKYPE:
                    // Shown as given, without capitalisation and with links off.
                    setHyperLinkEnabled(false);
                    value.setText(stringValue);
                    break;
                case INFO:
                    // The text is plain; the info dialog, if one was passed to setInfoDialog,
                    // opens on a click anywhere in the value area.
                    setHyperLinkEnabled(false);
                    value.setText(stringValue);

                    if (valueLayout != null) {
                        valueLayout.setOnClickListener(v -> {
                            if (infoDialog != null) {
                                infoDialog.show();
                            }
                        });
                    }
                    break;
                case HIGHLIGHTED:
                    // Sets the accent colour only; the auto-link mask and click handlers are left
                    // as they were.
                    value.setTextColor(ResourcesCompat.getColor(getResources(), R.color.actionMajor_500, null));
                    value.setText(stringValue);
                    break;
            }
        }
    }


    /**
     * Sets the title directly, bypassing the capitalisation that setAttrs applies to XML titles.
     */
    public void setText(String value) {
        this.text.setText(value);
    }

    /**
     * Sets the value text directly, without the visibility checks or link styling done by setData.
     */
    public void setValue(String value) {
        this.value.setText(value);
    }

    public CustomTextView getValue() {
        return value;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setForceLinkType(FORCED_LINK_TYPE forceLinkType) {
        this.forceLinkType = forceLinkType;
    }

    @Override
    protected int[] getServerFieldStyleable() {
        return R.styleable.uiTextValue;
    }

    @Override
    protected IMediator getCrudMediator() {
        if (fieldEntry != null) {
            // For the three value-list types the id is left empty and currentValue is cast to
            // StringMediator. Every other type, and a row without fieldEntry, falls back to the
            // base mediator.
            switch (fieldEntry.getmDataType()) {
                case ValueList:
                case relatedValueList:
                case ValueListMultiple:
                    // Value-list fields are handed over as an id/value pair holding the shown text
                    return new IdValueMediator("", ((StringMediator) currentValue).getText());
                default:
                    return super.getCrudMediator();
            }
        }
        return super.getCrudMediator();
    }

    public void setInfoDialog(AlertDialog infoDialog) {
        this.infoDialog = infoDialog;
    }

    @Override
    protected int getServerFieldStyleableKey() {
        // Index 7 of the array returned by getServerFieldStyleable, alongside indices 1 to 6 read
        // in setAttrs.
        return 7;
    }

    /**
     * Returns true, so XML titles are capitalised; subclasses override it to keep titles as
     * written.
     */
    protected boolean shouldCapitalize() {
        return true;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {

    }
}
