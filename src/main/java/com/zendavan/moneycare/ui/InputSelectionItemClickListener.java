package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendavan.moneycare.model.RequestParam;

/**
 * Listener de click para os elementos de seleção da tela de seleção de itens. Retorna o item escolhido e fecha a tela.
 */
class InputSelectionItemClickListener implements AdapterView.OnItemClickListener {

	private final InputSelectionActivity activity;

	InputSelectionItemClickListener(InputSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks the row before returning so the adapter reflects the choice.
		activity.adapter.setSelectedPosition(position);
		RequestParam item = activity.adapter.getEntry(position);
		Intent intent = new Intent();
		// Callers read the result under this key; RequestParam must be Serializable or Parcelable
		// for this call.
		intent.putExtra("selectedValue", item);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
