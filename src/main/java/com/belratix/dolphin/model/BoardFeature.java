/*
 * Base for board features, which the board stores by FeatureType.
 */
package com.belratix.dolphin.model;

public class BoardFeature {
    public enum FeatureType { WALL_FEATURE_TYPE }
}
