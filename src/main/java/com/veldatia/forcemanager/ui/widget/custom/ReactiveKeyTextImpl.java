/*
 * Declares an empty package-private class with no members.
 */
package com.veldatia.forcemanager.ui.widget.custom;

class ReactiveKeyTextImpl {
}
