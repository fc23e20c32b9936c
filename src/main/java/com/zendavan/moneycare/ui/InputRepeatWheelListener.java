package com.zendavan.moneycare.ui;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Listener das mudanças de roletas na tela de seleção de repetições. Volta a roleta de tipo para o primeiro item quando o primeiro item é escolhido.
 */
class InputRepeatWheelListener implements OnWheelChangedListener {

	private final InputRepeatOptionsActivity activity;

	InputRepeatWheelListener(InputRepeatOptionsActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Whenever the watched wheel reaches its first item, the type wheel is forced back to its
		// first item too.
		if (newValue == 0)
			activity.typeWheel.setCurrentItem(0);
	}

}
