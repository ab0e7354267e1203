/*
 * Common parent that makes each subclass Serializable under one fixed serialVersionUID.
 */
package com.welbetra.model;

import java.io.Serializable;

public class BaseSerializable implements Serializable {

	private static final long serialVersionUID = 1L;

}
