/*
 * Holds one settings row: a display title and a value, which may be null.
 */
package com.brivebex.captureimageshare.ui.adapter;

public class SetupItem {

  public String title;

  public String value;

  public SetupItem(String title, String value) {
    this.title = title;
    this.value = value;
  }
}
