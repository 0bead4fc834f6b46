/*
 * Mutable holder for one string, which stays null until a caller assigns it.
 */
package net.garrobex.plugins;

public final class TextHolder {

    public String value;

    public TextHolder() {
    }

}
