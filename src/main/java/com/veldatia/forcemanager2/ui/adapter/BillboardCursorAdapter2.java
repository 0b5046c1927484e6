/*
 * Shows billboard entries as list rows: each holder copies subject, date, author and description
 * from a BillboardViewModel and adds an attachment count line when there are attachments. It
 * styles the row bold unless its state matches the confirmed action state. It also decides whether
 * to show a section header by comparing its header text with that of the neighbouring model, which
 * the base adapter passes in as the second bind argument.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.BillBoardManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.BillboardViewModel;

public class BillboardCursorAdapter2 extends BaseIModelAdapter<BillboardViewModel> {
    public BillboardCursorAdapter2(Context context) {
        super(context);
        init();
    }

    @Override
    public BaseViewHelper onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_billboard, parent, false);
        return new BillboardViewHolder(view);
    }

    /**
     * Returns the fixed code 40 to the base adapter, where the event and task adapters return 16.
     */
    @Override
    protected int getEntityModel() {
        return 40;
    }

    public class BillboardViewHolder extends BaseViewHelper<BillboardViewModel> {
        public TextView subject, user, date, files, descripcion;

        private final View sectionView;
        private final TextView sectionText;

        public BillboardViewHolder(View v) {
            super(v);
            subject = v.findViewById(R.id.subject);
            user = v.findViewById(R.id.user);
            date = v.findViewById(R.id.date);
            descripcion = v.findViewById(R.id.description);
            files = v.findViewById(R.id.files);
            sectionView = v.findViewById(R.id.row_separator);
            sectionText = v.findViewById(R.id.separatorText);
        }

        /**
         * Every branch sets visibility and styling both ways, because holders are reused and a row
         * would otherwise keep the attachment line, bold style or header of an earlier entry.
         * model.estado must be non-null, since equalsIgnoreCase is called on it.
         */
        @Override
        public void bindView(BillboardViewModel model, BillboardViewModel previousBillboard) {
            subject.setText(model.subject);
            date.setText(model.createdDate);
            user.setText(model.user);
            descripcion.setText(model.description);
            // The singular or plural label is chosen by count and its {0} placeholder replaced: 1
            // gives the singular text with 1, 3 gives the plural text with 3. Zero or a negative
            // count hides the line.
            if (model.attachments > 0) {
                files.setText(StringsManager.getString(context, model.attachments == 1 ? R.string.key_label_billboard_attached_singular : R.string.key_label_billboard_attached).
                        replace("{0}", String.valueOf(model.attachments)));
                files.setVisibility(View.VISIBLE);
            } else files.setVisibility(View.GONE);
            if (!model.estado.equalsIgnoreCase(BillBoardManager.BillBoardActionState.CONFIRMED.actionState)) boldState();
            else normalState();
            if ((showSection(model, previousBillboard))) {
                sectionView.setVisibility(View.VISIBLE);
                sectionText.setText(sectionName(model));
            }
            else  sectionView.setVisibility(View.GONE);
        }

        /**
         * Unconfirmed look: primary-colour description, accent-coloured medium-weight date and
         * bold subject; normalState resets these same four properties.
         */
        private void boldState() {
            descripcion.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
            date.setTextColor(ContextCompat.getColor(context, R.color.actionMajor_500));
            date.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            subject.setTypeface(null, Typeface.BOLD);
        }

        private void normalState() {
            descripcion.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            date.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            date.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            subject.setTypeface(null, Typeface.NORMAL);
        }

        private String sectionName(BillboardViewModel model) {
            return model.header;
        }

        /**
         * Compares headers ignoring case: "Today" against "today" hides the header, while "Today"
         * against "Yesterday" shows it. With no neighbour the header is shown. Both header strings
         * must be non-null.
         */
        private boolean showSection(BillboardViewModel model, BillboardViewModel nextModel) {
            if (nextModel != null) return !model.header.equalsIgnoreCase(nextModel.header);
            return true;
        }
    }
}
