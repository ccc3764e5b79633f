/*
 * Declares one method that receives a LabsRatingBottomSheetDialogFragment so that its members can
 * be injected.
 */
package com.zendavel.mobile.qumagieV2.ui.labs;

public interface LabsRatingBottomSheetDialogFragment_GeneratedInjector {
  void injectLabsRatingBottomSheetDialogFragment(
      LabsRatingBottomSheetDialogFragment labsRatingBottomSheetDialogFragment);
}
