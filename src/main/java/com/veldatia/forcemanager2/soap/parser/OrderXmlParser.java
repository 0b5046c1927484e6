/*
 * Builds Order objects, each with its nested list of products, from the order elements of an XML
 * reply. The base parser is given the "orders" tag name and calls readEntity per entity.
 * readEntity maps the order's child elements to setters and hands a products child to
 * readProducts, which calls readProduct for each product child. Every level runs the same loop:
 * advance until the first END_TAG, act only on start tags, and fully consume or skip each child.
 * That keeps the parser positioned correctly for the level above when a method returns.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Order;
import com.veldatia.forcemanager.model.OrderProduct;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OrderXmlParser extends EntityXmlParser<Order> {
    private static final String TOKEN_ELEMENT_AMOUNT = "amount";
    private static final String TOKEN_ELEMENT_BORRADO = "borrado";
    private static final String TOKEN_ELEMENT_COMMENTS = "comments";
    private static final String TOKEN_ELEMENT_CONTACTO = "contacto";
    /**
     * Same text as TOKEN_ELEMENT_PROD_DISCOUNT. The two do not collide, because readEntity only
     * sees order-level children and readProduct only sees children of a product element.
     */
    private static final String TOKEN_ELEMENT_DISCOUNT = "discount";
    private static final String TOKEN_ELEMENT_EMPRESA = "empresa";
    private static final String TOKEN_ELEMENT_F_BORRADO = "fborrado";
    private static final String TOKEN_ELEMENT_FCREADO = "fcreado";
    private static final String TOKEN_ELEMENT_FMODIFICADO = "fmodificado";
    private static final String TOKEN_ELEMENT_ID_BRANCH = "idBranch";
    private static final String TOKEN_ELEMENT_ID_CONTACTO = "idContacto";
    private static final String TOKEN_ELEMENT_ID_EMPRESA = "idEmpresa";
    private static final String TOKEN_ELEMENT_ID_RESPONSABLE_STATUS = "idResponsibleStatus";
    private static final String TOKEN_ELEMENT_ID_RESPONSIBLE = "idResponsible";
    private static final String TOKEN_ELEMENT_ID_STATUS = "idStatus";
    private static final String TOKEN_ELEMENT_ID_STATUS_DATE = "statusDate";
    private static final String TOKEN_ELEMENT_ID_order = "idorder";
    private static final String TOKEN_ELEMENT_LEVEL = "level";
    private static final String TOKEN_ELEMENT_NUMBER = "number";
    /**
     * Tag name passed to the base parser in the constructor.
     */
    private static final String TOKEN_ELEMENT_ORDERS = "orders";
    private static final String TOKEN_ELEMENT_PROD = "product";
    /**
     * Name of the wrapper element whose product children readProducts turns into the order's
     * product list.
     */
    private static final String TOKEN_ELEMENT_PRODUCTS = "products";
    private static final String TOKEN_ELEMENT_PROD_DESCRIPTION = "descripcion";
    private static final String TOKEN_ELEMENT_PROD_DISCOUNT = "discount";
    private static final String TOKEN_ELEMENT_PROD_ID_PEDIDO = "idPedido";
    private static final String TOKEN_ELEMENT_PROD_ID_PRODUCTO = "idProducto";
    private static final String TOKEN_ELEMENT_PROD_ID_THUMBNAIL = "idThumbnail";
    private static final String TOKEN_ELEMENT_PROD_MODELO = "modelo";
    private static final String TOKEN_ELEMENT_PROD_PRICE = "price";
    private static final String TOKEN_ELEMENT_PROD_QUANTITY = "quantity";
    private static final String TOKEN_ELEMENT_PROD_STOCK = "stock";
    private static final String TOKEN_ELEMENT_PROD_TOTAL = "total";
    private static final String TOKEN_ELEMENT_SIGNATURE = "signature";
    private static final String TOKEN_ELEMENT_STATUS = "status";
    private static final String TOKEN_ELEMENT_SUBTOTAL = "subtotal";
    private static final String TOKEN_ELEMENT_order = "order";

    /**
     * All parsing state lives in the base parser, set up from these arguments.
     */
    public OrderXmlParser(Context context, String xml) {
        super(context, xml, TOKEN_ELEMENT_ORDERS);
    }

    @Override
    protected Order readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        Order Order = new Order();
        // Requires the parser to be on the order's start tag. A missing or non-numeric id
        // attribute makes Long.parseLong throw NumberFormatException.
        Order.setId(Long.parseLong(parser.getAttributeValue("", "id")));
        // Ends at the order's own end tag, since each branch consumes its child element entirely.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            // First match wins. fcreado, fmodificado, number, status, subtotal, discount,
            // symbolCurrency and device_guid are compared case-sensitively; the rest ignore case.
            // Both amount and total write the amount, so whichever comes later in the XML is kept.
            // borrado goes through getBoolean, idStatus is read as an int, and the ids are read as
            // longs. A products element replaces any list set by an earlier one.
            if (parser.getName().equalsIgnoreCase("newStat"))
                Order.getStats().add(readStat(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PRODUCTS))
                Order.setProductsList(readProducts(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_FCREADO))
                Order.setFcreado(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_FMODIFICADO))
                Order.setFmodificado(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_NUMBER))
                Order.setNumber(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_STATUS))
                Order.setStatus(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_SUBTOTAL))
                Order.setSubtotal(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_DISCOUNT))
                Order.setDiscount(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_AMOUNT))
                Order.setAmount(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_SIGNATURE))
                Order.setSignature(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_EMPRESA))
                Order.setIdEmpresa(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_RESPONSIBLE))
                Order.setIdResponsable(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_RESPONSABLE_STATUS))
                Order.setIdResponsableStatus(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_STATUS_DATE))
                Order.setStatusDate(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_STATUS))
                Order.setIdStatus(readInt(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_F_BORRADO))
                Order.setFborrado(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_BORRADO))
                Order.setBorrado(getBoolean(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_BRANCH))
                Order.setIdBranch(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_LEVEL))
                Order.setLevel(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_COMMENTS))
                Order.setComment(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMPRESA))
                Order.setEmpresa(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_CONTACTO))
                Order.setIdContacto(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_CONTACTO))
                Order.setContacto(readText(parser));
            else if (parser.getName().equalsIgnoreCase("total"))
                Order.setAmount(readText(parser));
            else if (parser.getName().equals("symbolCurrency"))
                Order.setSymbolCurrency(readText(parser));
            else if (parser.getName().equals("device_guid")) {
                String uuid = readText(parser);
                // Blank or absent guid text is stored as null rather than "".
                Order.setUUID(TextUtils.isEmpty(uuid) ? null : uuid);
            } else if (parser.getName().equalsIgnoreCase("strSearchField"))
                Order.setSearchString(readText(parser));
            else
                skip(parser);
        }

        // Elements not present leave the defaults of a new Order.
        return Order;
    }

    /**
     * Called with the parser on the products start tag. Returns the product children in document
     * order, and an empty list when there are none; any other child is skipped.
     */
    private ArrayList<OrderProduct> readProducts(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<OrderProduct> orderProductsList = new ArrayList<>();
        // Stops at the products end tag, leaving the parser where readEntity expects it to
        // continue.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROD))
                orderProductsList.add(readProduct(parser));
            else
                skip(parser);
        }

        // A fresh list is built on each call, so nothing is shared between orders.
        return orderProductsList;
    }

    /**
     * Called with the parser on a product start tag. Most values go into the nested product
     * returned by getProducto. Discount and quantity are set on the OrderProduct itself, with
     * quantity read as an int and passed to setTotal. No id attribute is read here; the product id
     * comes from the idProducto child.
     */
    private OrderProduct readProduct(XmlPullParser parser) throws IOException, XmlPullParserException {
        OrderProduct product = new OrderProduct();
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            // Matching ignores case throughout, and unknown children are skipped so the loop still
            // ends at this product's end tag.
            if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROD_DESCRIPTION))
                product.getProducto().setDescripcion(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROD_DISCOUNT)) {
                // An empty or absent discount leaves the product's discount unset.
                String discount = readText(parser);
                if (!TextUtils.isEmpty(discount)) {
                    // Non-numeric text makes Double.valueOf throw NumberFormatException, which is
                    // not caught here and leaves readProduct.
                    double previousDiscount = Double.valueOf(discount);
                    // A positive value is stored as its complement to 100
                    if (previousDiscount > 0) {
                        // For example, a received 15 gives 100 - 15.0 = 85.0, stored as "85.0";
                        // 12.5 gives "87.5".
                        discount = String.valueOf(100 - previousDiscount);
                        product.setDiscount(discount);
                    } else {
                        // Zero or negative values are stored exactly as received, so "0" stays "0"
                        // and is not turned into 100.
                        product.setDiscount(discount);
                    }
                }
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROD_ID_PRODUCTO))
                product.getProducto().setId(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROD_MODELO))
                product.getProducto().setModelo(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROD_STOCK))
                product.getProducto().setStock(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROD_PRICE))
                product.getProducto().setPrecio(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROD_QUANTITY))
                product.setTotal(readInt(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROD_ID_THUMBNAIL))
                product.getProducto().setIdThumbnail(readText(parser));
            else
                skip(parser);
        }

        // Children that were absent keep the defaults of a new OrderProduct and its nested
        // product.
        return product;
    }
}
