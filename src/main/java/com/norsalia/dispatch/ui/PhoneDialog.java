/*
 * Declares PhoneDialog with no fields or methods, so it has no state and no behavior.
 */
package com.norsalia.dispatch.ui;

public class PhoneDialog {
}
