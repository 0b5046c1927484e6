/*
 * Builds a product-list row that is either a product folder or a single product. Folders get their
 * folder name, an element-count description and the folder icon. Products get stock, recommended
 * quantity, raw and formatted prices, four discounts, an active flag, a description, and either a
 * thumbnail URL or a placeholder icon. Both kinds get an uppercased folder-path header.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class ProductoViewModel extends ViewModel<Producto> {

    public String name, urlImage, header, stock, descripcion, recommendedQuantity, priceNoformatted ;
    public String price, priceShortFormatted, priceLongFormatted;
    /**
     * Stays "-1" unless the product has a thumbnail id.
     */
    public String idThumbnail = "-1";
    /**
     * These -1 values remain for folders because their discounts are never read. Likewise isActive
     * stays 0 and the price fields stay null.
     */
    public double discount1 = -1, discount2 = -1, discount3 = -1, discount4 = -1;
    public int  isActive = 0;

    // stays unset when the product has a thumbnail
    public int mIcon;
    public boolean isProductFolder;


    public ProductoViewModel(Context context, Producto folderPadre) {
        super(folderPadre.getSqlId(),
                folderPadre.getId(),
                folderPadre.getCRUDStatus() != 0,
                false);

        this.isProductFolder = folderPadre.isProductFolder();
        // The product name or model is the default. A folder overrides it with its folder name.
        this.name = folderPadre.getProductNameOrModel();
        if (this.isProductFolder) {
            this.name = folderPadre.getFolderName();
            // number of subfolders and products in the folder
            this.descripcion = folderPadre.getTotalFolders() + folderPadre.getTotalProducts() + " " + StringsManager.getString(context, R.string.key_placeholder_elements);

            stock = "";
            mIcon = R.drawable.ic_folder;
        } else {
            stock = folderPadre.getTotalStock();
            recommendedQuantity = folderPadre.getRecommendQuantity();
            priceNoformatted = folderPadre.getPrecioModel();
            price = folderPadre.getPrecio();
            priceShortFormatted = folderPadre.getPrecioFormatted(context, true);
            priceLongFormatted = folderPadre.getPrecioFormatted(context, false);
            discount1 = folderPadre.getDiscount1();
            discount2 = folderPadre.getDiscount2();
            discount3 = folderPadre.getDiscount3();
            discount4 = folderPadre.getDiscount4();
            this.isActive = folderPadre.getIsActive();
            descripcion = folderPadre.getDescripcion();
            // A non-empty thumbnail id produces a logo URL and is kept. Otherwise the placeholder
            // icon is used and urlImage stays null.
            if (!TextUtils.isEmpty(folderPadre.getIdThumbnail())) {
                urlImage = SoapManager.getLogoPhotoURL(context, folderPadre.getIdThumbnail(), -1);
                this.idThumbnail = folderPadre.getIdThumbnail();
            } else {
                mIcon = R.drawable.ic_image_placeholder;
            }
        }

        this.header = "";
        // header stays "" when there is no folder path.
        if (!TextUtils.isEmpty(folderPadre.getFolderPathName())) {
            this.header = folderPadre.getFolderPathName().toUpperCase();
        }

    }


    @Override
    public Integer getEntityType() {
        // Constant type code 4.
        return 4;
    }
}
