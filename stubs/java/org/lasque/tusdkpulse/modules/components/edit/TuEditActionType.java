/*
 * Stand-in for TuSDK's org.lasque.tusdkpulse.modules.components.edit.TuEditActionType (not served
 * here): the editor's modules, which the app switches off.
 */
package org.lasque.tusdkpulse.modules.components.edit;

public enum TuEditActionType {
    TypeFilter, TypeAdjust, TypeSticker, TypeSkin, TypeSharpness, TypeWipeFilter, TypeVignette,
    TypeAperture, TypeHolyLight, TypeHDR
}
