package com.weldato.mintapp.ui.rulerView;

/**
 * Receives the values of a ruler picker. onIntermediateValueChange follows the ruler while it is
 * dragged or still moving; onValueChange comes once it has stopped on a value.
 */
public interface RulerValuePickerListener {

    void onValueChange(int selectedValue);

    void onIntermediateValueChange(int selectedValue);
}
