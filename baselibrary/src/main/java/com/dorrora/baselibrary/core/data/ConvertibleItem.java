package com.dorrora.baselibrary.core.data;

/**
 * One row of the convertible list (sdk/opusList): a collection and the game prop it turns into.
 */
public class ConvertibleItem extends DigitalCollection {
}
