/*
 * Public appname, pname and icon fields grouped as one holder, with no behaviour.
 */
package com.veldatia.forcemanager.model;

import android.graphics.drawable.Drawable;

public class InfoObject
{

    public String appname;
    public String pname;
    public Drawable icon;
}
