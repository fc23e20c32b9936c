/*
 * Change listener built for InputRepeatOptionsActivity. The repeat test shows it on the type
 * wheel: moving that wheel to item 0 moves the count wheel to item 0 as well.
 */
package com.zendavan.moneycare.ui;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Listener das mudanças de roletas na tela de seleção de repetições. Volta a roleta de quantidade para o primeiro item quando o primeiro item é escolhido.
 */
class InputRepeatTypeWheelListener implements OnWheelChangedListener {

	private final InputRepeatOptionsActivity activity;

	InputRepeatTypeWheelListener(InputRepeatOptionsActivity activity) {
		this.activity = activity;
	}

	/**
	 * oldValue is ignored, so any change that lands on item 0 resets the count wheel, whatever
	 * item the wheel came from.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Whenever the watched wheel reaches its first item, the count wheel is forced back to its
		// first item too.
		if (newValue == 0)
			activity.countWheel.setCurrentItem(0);
	}

}
