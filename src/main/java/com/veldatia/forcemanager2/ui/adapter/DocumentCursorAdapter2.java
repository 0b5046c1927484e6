/*
 * Binds document and folder rows in a list and gives each row a popup of actions. Each bind fills
 * the row's texts, icon, cache marker, new and favourite badges and a coloured state label from a
 * DocumentViewModel. It then builds a fresh popup whose items configOptionsVisibilities shows or
 * hides from the item's flags and state, the isDetail flag, the filter breadcrumb and permission
 * checks. Picking an item hands the work to the documents or entities managers or starts a signing
 * or reminder screen; rename, delete, favourite and both share actions first record a tracking
 * event. Several actions cast the adapter's context to Activity, so it should be built with an
 * Activity context.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.DocumentsManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.TrackedIdEvent;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.InformesListActivity;
import com.veldatia.forcemanager.ui.activity.ReminderSignatureListActivity;
import com.veldatia.forcemanager.ui.activity.SignatureEntitiesListActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.IconsPopupMenu;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.DocumentViewModel;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class DocumentCursorAdapter2 extends BaseIModelAdapter<DocumentViewModel> {

    /**
     * When true, favourite is hidden and the permission checks for rename and delete receive false
     * as their last argument.
     */
    private boolean isDetail;
    /**
     * Read when deciding whether signing is offered, and by actionSign for ENTITY_TYPE_FROM and
     * SIGN_ENTITY_FROM_ID; when it is null the sign item stays hidden.
     */
    private EntityBreadCrumb filter;

    /**
     * Koin resolves the manager on the first getValue() call, so it is looked up only when an
     * action needs it.
     */
    private Lazy<DocumentsManager> documentsManagerLazy = KoinJavaComponent.inject(DocumentsManager.class);

    public DocumentCursorAdapter2(Context context, boolean isDetail, EntityBreadCrumb filtros) {
        super(context);
        // init() runs before isDetail and filter are assigned, so anything it triggers still sees
        // false and null for them.
        init();

        this.isDetail = isDetail;
        this.filter = filtros;
    }

    @Override
    public DocumentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the recycler attaches the row itself.
        View itemView = mInflater.inflate(R.layout.row_documentos, parent, false);
        return new DocumentViewHolder(itemView);
    }

    /**
     * Inner rather than static, so the holder and its action helpers can read the adapter's
     * context, filter, isDetail and documents manager.
     */
    public class DocumentViewHolder extends BaseViewHelper<DocumentViewModel> {

        public LinearLayout layoutRowIcon;
        public ImageView imgIco;
        public TextView textTop;
        public TextView textTopRight;
        public TextView textMedium;
        public TextView textBottom;
        public TextView textLast;
        public ImageView mIcon_no_sync;
        public ImageButton btnMoreOptions;
        public ImageView newDoc, favorite;
        public CustomTextView state;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            layoutRowIcon = itemView.findViewById(R.id.ll_row_icon);
            imgIco = itemView.findViewById(butterknife.R.id.icon);
            textTop = itemView.findViewById(R.id.textTop);
            textTopRight = itemView.findViewById(R.id.textTopRight);
            textMedium = itemView.findViewById(R.id.textMedium);
            textBottom = itemView.findViewById(R.id.textBottom);
            textLast = itemView.findViewById(R.id.textLast);
            mIcon_no_sync = itemView.findViewById(R.id.icon_no_sync);
            btnMoreOptions = itemView.findViewById(R.id.three_point_button);
            newDoc = itemView.findViewById(R.id.newDoc);
            favorite = itemView.findViewById(R.id.favorite);
            state= itemView.findViewById(R.id.state);

        }

        /**
         * Every branch below sets each view it touches, including clearing the cache drawable and
         * hiding the state label, because a recycled row otherwise keeps the previous item's
         * values.
         */
        @Override
        public void bindView(DocumentViewModel item, DocumentViewModel prevItem) {

            textTop.setText(item.textTop);
            textMedium.setText(item.textMedium);
            textBottom.setText(item.textBottom);
            textLast.setText(item.textLast);
            textTopRight.setText(item.textTopRight);

            // Folder icons are tinted grey; other icons use the resource as it is.
            if (item.isFolder) {
                imgIco.setImageDrawable(UtilsFunctions.tintDrawable(context, item.imgIco, R.color.grey_500));
            } else {
                imgIco.setImageResource(item.imgIco);
            }

            if(item.isInCache){
                Drawable d = UtilsFunctions.tintDrawable(context, R.drawable.ic_cloud_download, R.color.positive_500);
                textMedium.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
            }else {
                textMedium.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // isNew is passed straight to setVisibility, so it holds a View visibility constant
            // rather than a boolean.
            newDoc.setVisibility(item.isNew);

            // Favourite wins over new: a favourite row shows the star and hides the new badge
            // whatever isNew held.
            if(item.isFavorite){
                favorite.setVisibility(View.VISIBLE);
                newDoc.setVisibility(View.GONE);
            }else {
                favorite.setVisibility(View.GONE);
            }

            // NO_STATE and any unlisted state hide the label; ERROR uses DECLINED's background and
            // colour but the error text.
            switch (item.state){

                case COMPLETED:
                    state.setBackgroundResource(R.drawable.background_folder_signed);
                    state.setTextColor(ContextCompat.getColor(context, R.color.positive_500));
                    state.setText(StringsManager.getString(context, R.string.key_label_signed));
                    state.setVisibility(View.VISIBLE);
                    break;

                case SENT:
                    state.setBackgroundResource(R.drawable.background_folder_pending);
                    state.setTextColor(ContextCompat.getColor(context, R.color.primary_white));
                    state.setText(StringsManager.getString(context, R.string.key_placeholder_pending));
                    state.setVisibility(View.VISIBLE);
                   break;

                case DECLINED:
                    state.setBackgroundResource(R.drawable.background_folder_expired);
                    state.setTextColor(ContextCompat.getColor(context, R.color.negative_500));
                    state.setText(StringsManager.getString(context, R.string.key_label_canceled));
                    state.setVisibility(View.VISIBLE);
                    break;

                case ERROR:
                    state.setBackgroundResource(R.drawable.background_folder_expired);
                    state.setTextColor(ContextCompat.getColor(context, R.color.negative_500));
                    state.setText(StringsManager.getString(context, R.string.key_error_error));
                    state.setVisibility(View.VISIBLE);
                    break;

                case NO_STATE: state.setVisibility(View.GONE); break;
                default:  state.setVisibility(View.GONE);; break;
            }

            // A new popup is built on every bind and its item visibilities are fixed now, so a
            // change to the item shows in the menu only after the row is bound again.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuDocuments);
            IconsPopupMenu popupMenu = new IconsPopupMenu(wrapper, btnMoreOptions);
            configOptionsVisibilities(popupMenu, item);

            // Taps on read-only rows do nothing; for other rows the item listener is attached on
            // each tap and then the menu is shown.
            btnMoreOptions.setOnClickListener(view -> {

                if (!item.isReadOnly) {
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        // Each menu id maps to one action; any other id returns false so the menu
                        // treats it as unhandled.
                        switch (menuItem.getItemId()) {
                            case R.id.rename:
                                actionRename(item);
                                return true;
                            case R.id.delete:
                                actionDelete(item);
                                return true;
                            case R.id.favorite:
                                actionFavorite(item);
                                return true;
                            case R.id.share:
                                actionShare(item);
                                return true;
                            case R.id.sign:
                                actionSign(item);
                                return true;
                            case R.id.reminder:
                                actionReminder(item);
                                return true;
                            case R.id.share_url:
                                actionShareURL(item);
                                return true;
                            default:
                                return false;
                        }
                    });
                    popupMenu.show();
                }
            });
        }

        /**
         * Runs only when the context is an Activity. A wait dialog stays up until the token
         * callback dismisses it, and it is made cancelable after showing so the user can leave it.
         */
        private void actionShareURL(DocumentViewModel item){
            if (context instanceof Activity) {
                trackAction(TrackedIdEventsManager.getShareEvent("documents"));

                AlertDialog dialog = DialogManager.createDialog(context, StringsManager.getString(context, R.string.key_wait_please_wait),
                        StringsManager.getString(context,R.string.key_wait_in_progress), false,
                        StringsManager.getString(context,R.string.key_label_accept),"","", null,
                        null, null, null, - 1, null, null, null);
                dialog.show();
                dialog.setCancelable(true);

                // An empty reply or one containing "Error" gives a connection error toast;
                // otherwise the reply is appended to the localized prefix, so a reply "abc"
                // becomes the prefix followed by "abc", and sent through a text share intent.
                EntitiesManager.getInstance().getSharingDocumentToken(context, item.getEntityType(), item.id, (res,text) -> {
                    dialog.dismiss();
                    if (TextUtils.isEmpty(text) || text.contains("Error"))
                        ToastUtils.showErrorInfo((Activity)  context, StringsManager.getString(context,R.string.key_error_server_connection));
                    else {
                        String textShare = StringsManager.getString(context,R.string.key_common_email_token_url) + text;
                        UtilsFunctions.sendTextShareIntent((Activity) context, textShare);
                    }
                });

        }
    }

    /**
     * Shares through the entities manager with the row's entity type, id and sqlId; the context
     * must be an Activity.
     */
    private void actionShare(DocumentViewModel item) {
            trackAction(TrackedIdEventsManager.getShareEvent("documents"));

            EntitiesManager.getInstance().shareEntity((Activity) context, item.getEntityType(), item.getId(),item.getSqlId());
    }

    /**
     * Loads the full model asynchronously and, only on success, opens the signing screen for a
     * result under REQUEST_CODE_CONFIRM_STEP. filter is non-null here because the sign item is
     * hidden without it; ENTITY_TYPE_FROM must be present and SIGN_ENTITY_FROM_ID must be a
     * numeric string, or Long.valueOf throws.
     */
    private void actionSign(DocumentViewModel item){

            item.getModel(context,(success, file, error) -> {
                if(success){

                    DocumentEntry mDocument = (DocumentEntry) file;
                    ((Activity)context)
                            .startActivityForResult(
                                    SignatureEntitiesListActivity.newInstance(context, mDocument, 3,
                                            filter.getInt("ENTITY_TYPE_FROM").intValue(),
                                            Long.valueOf(filter.getString("SIGN_ENTITY_FROM_ID"))) ,InformesListActivity.REQUEST_CODE_CONFIRM_STEP);
                }

            });
    }

    /**
     * Opens the reminder list for the row's providerFileId with plain startActivity, so this
     * action needs no Activity cast.
     */
    private void actionReminder(DocumentViewModel item){

        context.startActivity(ReminderSignatureListActivity.newInstance(context,
                11, item.providerFileId));

    }

    /**
     * Opens the name dialog prefilled with the current title from textTop; the callback saves the
     * returned string as the new name, using both the id and the sqlId.
     */
    private void actionRename(DocumentViewModel item) {
            if (item != null) {
                trackAction(TrackedIdEventsManager.getUpdateDocEvent(item.isFolder));
                documentsManagerLazy.getValue().updateOrCreateFolderOrDocumentDialog((Activity) context, item.id,
                        item.textTop, item.isFolder, "", (sucess, string) -> {
                            documentsManagerLazy.getValue().updateDocumentOrdFolder
                                        (context, item.id, item.sqlId, string);
                        });
            }
    }

        /**
         * Events go only to the tracker selected by TRACKER_MIX_PANEL.
         */
        private void trackAction(TrackedIdEvent event){
            TrackerGlobalManager.trackEvent(context, event, TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        }

    /**
     * Deletion needs the full model, which is loaded asynchronously; a failed load returns
     * silently. On success the delete confirmation gets a CRUD string built from the model's
     * entity type, plus the row's id and state.
     */
    private void actionDelete(DocumentViewModel item) {
            if (item != null) {
                trackAction(TrackedIdEventsManager.getDeleteDocEvent(item.isFolder));

                item.getModel(context, (b, folder, e) -> {
                   if (!b) return;
                   IModel model = (IModel) folder;
                    documentsManagerLazy.getValue().deleteFolderDialog(
                            ForceManagerEntityManager.getCrudString(model.getEntityType(), model), (Activity) context,
                            model, "", null, String.valueOf(item.id), item.state);

                });
            }
    }

    /**
     * Passes the negation of the current flag, so a favourite row is unmarked and any other row is
     * marked.
     */
    private void actionFavorite(DocumentViewModel item) {
            if (item != null) {
                trackAction(TrackedIdEventsManager.getMarkFavoriteDocEvent());
                documentsManagerLazy.getValue().setFollowed(!item.isFavorite, context, item);
            }
    }

    /**
     * Rename, delete and favourite are first set from flags and permissions, and every later step
     * only hides items, so the order matters: a hide placed before the permission step could be
     * undone by it. Example: a folder with id 7 outside detail loses sign, share and share URL,
     * favourite is hidden, and rename and delete follow the folder permissions; if both are
     * denied, the button becomes invisible.
     */
    private void configOptionsVisibilities(IconsPopupMenu menu, DocumentViewModel item) {
            Menu popupMenu = menu.getMenu();
            // Items are inflated into the popup that was just created, so earlier binds leave no
            // duplicates.
            menu.getMenuInflater().inflate(R.menu.documents_popup_menu, popupMenu);

            MenuItem renameItem = popupMenu.findItem(R.id.rename);
            MenuItem deleteItem = popupMenu.findItem(R.id.delete);
            MenuItem favoriteItem = popupMenu.findItem(R.id.favorite);
            MenuItem shareItem = popupMenu.findItem(R.id.share);
            MenuItem shareUrlItem = popupMenu.findItem(R.id.share_url);
            MenuItem signedItem = popupMenu.findItem(R.id.sign);

            renameItem.setTitle(StringsManager.getString(context, R.string.key_action_rename));
            deleteItem.setTitle(StringsManager.getString(context, R.string.key_action_delete));
            favoriteItem.setTitle(item.isFavorite? StringsManager.getString(context, R.string.key_action_unmark_as_favourite) :
                    StringsManager.getString(context, R.string.key_action_mark_as_favourite));
            shareItem.setTitle(StringsManager.getString(context, R.string.key_action_share));
            shareUrlItem.setTitle(StringsManager.getString(context, R.string.key_label_share_by_url));
            signedItem.setTitle(StringsManager.getString(context, R.string.key_action_sign));

            // Sign is offered only with a filter, the sign permission and a signable item, and
            // only when at least one of the filter longs 31, 1, 2, 3, 4 or 5 is above zero.
            if(filter == null || !PermissionsManager.getSignAllowDocuments(context)
                    || !item.isSignable || (filter.getLong(31) <= 0
                    && filter.getLong(1) <= 0
                    && filter.getLong(2) <= 0
                    && filter.getLong(3) <= 0
                    && filter.getLong(4) <= 0
                    && filter.getLong(5) <= 0))

                signedItem.setVisible(false);


            // Rows with id -1, with no description, or that are folders never offer sign, share or
            // share URL; completed documents lose sign only.
            if(item.getId() == -1 || TextUtils.isEmpty(item.description) || item.isFolder){
                signedItem.setVisible(false);
                shareItem.setVisible(false);
                shareUrlItem.setVisible(false);
            }else{
                if (item.state == DocumentEntry.DOC_STATE.COMPLETED) signedItem.setVisible(false);
            }


            favoriteItem.setVisible(!item.isFolder && !isDetail);

            if (item.isFolder) {
                // Folders and other rows are checked against different entity codes, 19 and 11,
                // and both checks receive !isDetail.
                renameItem.setVisible(PermissionsManager.updateEntity(context, 19, !isDetail));
                deleteItem.setVisible(PermissionsManager.deleteEntity(context, 19, !isDetail));
            } else {
                renameItem.setVisible(PermissionsManager.updateEntity(context, 11, !isDetail));
                deleteItem.setVisible(PermissionsManager.deleteEntity(context, 11, !isDetail));
            }

            // An id of -1 also hides favourite and rename, and completed rows cannot be renamed.
            if (item.getId() == -1) {
                favoriteItem.setVisible(false);
                renameItem.setVisible(false);
            } else {
                if (item.state == DocumentEntry.DOC_STATE.COMPLETED) renameItem.setVisible(false);
            }


            if (isDetail) {
                favoriteItem.setVisible(false);
            }

            // ERROR and SENT rows lose share, share URL, sign and rename but keep delete and
            // favourite.
            switch (item.state){
                case ERROR:
                case SENT:
                    shareItem.setVisible(false);
                    shareUrlItem.setVisible(false);
                    signedItem.setVisible(false);
                    renameItem.setVisible(false);
                    break;
            }


            // Only the six items checked here count. When all six are hidden, the button turns
            // INVISIBLE rather than GONE, so it keeps its space in the row.
            if (!renameItem.isVisible() && !deleteItem.isVisible() && !favoriteItem.isVisible() &&
                    !shareItem.isVisible() && !shareUrlItem.isVisible() && !signedItem.isVisible())
                btnMoreOptions.setVisibility(View.INVISIBLE);
            else btnMoreOptions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same value is passed to the rename and delete permission checks for non-folder rows.
     */
    @Override
    protected int getEntityModel() {
        return 11;
    }
}
