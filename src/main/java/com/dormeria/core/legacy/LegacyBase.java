/*
 * Empty abstract base class that is marked deprecated and declares no members.
 */
package com.dormeria.core.legacy;

@Deprecated
public abstract class LegacyBase {

}
