/*
 * Declares an empty package-private interface with no members.
 */
package com.veldatia.forcemanager.ui.widget.custom;

interface IReactiveKeyText {
}
