/*
 * Same id, name and value fields as FieldOneContent, under another type.
 */
package com.welbetra.model;

public class FieldSevenContent extends FieldOneContent {
}
