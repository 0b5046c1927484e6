/*
 * Shows the lines of an offer in a RecyclerView, one row per OfertaDetail, where each row is
 * either a section header or a product line, and applies drag and swipe gestures by editing the
 * backing list. setItems stores the list reference, and onItemDismiss and onItemMove then change
 * that same list in place. Binding picks the section or product layout for each row from
 * isSection(). The holder's stored color is the background restored by onItemClear after a drag.
 * Tapping a product row starts an edit screen for result, so the context must be an Activity.
 */
package com.veldatia.forcemanager.ui.widget.touchlistview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of an {@link RecyclerView.Adapter} that manages persistent deletion and
 * reordering of list items that the RecyclerView can update dynamically.
 */
public class OfertaProductRecyclerListAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements ItemTouchHelperAdapter {
	private static final int VIEW_TYPE_PRODUCT = 1;
	private Context context;
	private List<OfertaDetail> items = new ArrayList<>();
	/**
	 * Offer-wide discount as a fraction (0.1 means 10%), used for any product line without a
	 * positive discount of its own.
	 */
	private double descuentoTotal;

	public OfertaProductRecyclerListAdapter(Context context, double descuentoTotal) {
		this.context = context;
		this.descuentoTotal = descuentoTotal;
	}

	/**
	 * The list is kept by reference, not copied, so dismiss and move edits show up in the caller's
	 * list too.
	 */
	public void setItems(List<OfertaDetail> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// A single layout serves both row kinds. The fill methods switch between them by showing
		// or hiding the two inner layouts.
		return new ProductItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_product_holder, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Each fill method sets both layouts' visibility, so a recycled holder never keeps the
		// layout of its previous row.
		if (items.get(position).isSection()) {
			fillSectionHolder((ProductItemViewHolder) holder, items.get(position));
		} else {
			fillProductHolder((ProductItemViewHolder) holder, items.get(position));
		}
	}

	private void fillProductHolder(final ProductItemViewHolder holder, final OfertaDetail ofertaDetail) {

		// White is stored as the color to restore after a drag. It is not applied to the view
		// here.
		holder.setColor(context.getResources().getColor(android.R.color.white));
		holder.sectionLayout.setVisibility(View.GONE);
		holder.productLayout.setVisibility(View.VISIBLE);
		holder.name.setText(ofertaDetail.getModelo());
		if (TextUtils.isEmpty(ofertaDetail.getDescripcion())) {
			holder.description.setText(StringsManager.getString(context,R.string.key_error_product_description_not_found));
		} else {
			holder.description.setText(ofertaDetail.getDescripcion());
		}
		holder.cantidad.setText("" + ofertaDetail.cuantitad);
		double discount = descuentoTotal;
		// Example: with descuentoTotal 0.1, a line discount of 0 keeps 0.1 and 0.25 replaces it.
		// The label then reads 10% or 25% in the default locale.
		if (ofertaDetail.descuentoProducto > 0) {
			discount = ofertaDetail.descuentoProducto;
		}
		holder.descuento.setText(NumberFormat.getNumberInstance().format(discount * 100) + "%");
		// A line discount of -1 only changes the label to "-". The total below still uses the
		// offer-wide discount.
		if (ofertaDetail.descuentoProducto == -1) {
			holder.descuento.setText("-");
		}
		// Example: precio 10, cuantitad 3 and discount 0.1 give 10 * 3 * 0.9 = 27.
		double total = ofertaDetail.precio * ofertaDetail.cuantitad * (1 - discount);
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(1);
		holder.total.setText(FormatTo4DigitsManager.getCurrencyStringByUserLocale(ofertaDetail.getSymbolCurrency(context),total + "", true));

		holder.productLayout.setOnClickListener(view -> {

			Intent newIntent = IntentManager.intentOfertaAddSectionOrProduct();
			EntityBreadCrumb filterEntity = new EntityBreadCrumb();
			filterEntity.setCurrentEntity(Integer.valueOf(27), Long.valueOf(ofertaDetail.getId()));
			newIntent.putExtra("isSection", false);
			newIntent.putExtra("isProduct", true);
			newIntent.putExtra("filter", filterEntity);
			newIntent.putExtra("productLine", (Parcelable) ofertaDetail);
			// The cast makes a non-Activity context fail here with ClassCastException. The request
			// code lets the Activity recognise the result.
			IntentManager.startActivityForResultCrud((Activity)context, newIntent, 2002);
		});
	}

	private void fillSectionHolder(ProductItemViewHolder holder, OfertaDetail detail) {

		holder.setColor(context.getResources().getColor(R.color.neutral_100));
		holder.sectionLayout.setVisibility(View.VISIBLE);
		holder.productLayout.setVisibility(View.GONE);
		holder.sectionTitle.setText(detail.getSection());
	}

	@Override
	public void onItemDismiss(int position) {
		// Removes the row from the shared list first, then tells the RecyclerView so it animates
		// the removal.
		items.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Swaps the two entries rather than shifting the ones in between. Always returns true, so
		// every requested move is accepted.
		Collections.swap(items, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {

		return VIEW_TYPE_PRODUCT;
	}

	/**
	 * View holder that implements a drag helper callback.
	 */
	public static class ProductItemViewHolder extends RecyclerView.ViewHolder implements
			ItemTouchHelperViewHolder {
		public final TextView name;
		public final TextView description;
		public final TextView descuento;
		public final TextView cantidad;
		public final TextView total;
		public final TextView sectionTitle;
		public final LinearLayout sectionLayout;
		public final LinearLayout productLayout;

		/**
		 * Background color that onItemClear restores once a drag or swipe ends. It is set on each
		 * bind.
		 */
		public int color;

		public ProductItemViewHolder(View itemView) {

			super(itemView);
			name = (TextView) itemView.findViewById(R.id.name);
			description = (TextView) itemView.findViewById(R.id.description);
			descuento = (TextView) itemView.findViewById(R.id.descuento);
			cantidad = (TextView) itemView.findViewById(R.id.cantidad);
			total = (TextView) itemView.findViewById(R.id.total);
			sectionTitle = (TextView) itemView.findViewById(R.id.section_title);
			sectionLayout = (LinearLayout) itemView.findViewById(R.id.layout_section);
			productLayout = (LinearLayout) itemView.findViewById(R.id.layout_product);

		}

		/**
		 * Sets the background color restored when the drag ends.
		 *
		 * @param color the color used to color item
		 */
		public void setColor(int color) {

			this.color = color;
		}

		@Override
		public void onItemSelected() {

			itemView.setBackgroundColor(Color.LTGRAY);
		}

		@Override
		public void onItemClear() {

			itemView.setBackgroundColor(color);
		}
	}

}
