/*
 * Backs a list with a caller-supplied list of question and answer pairs. Count, item and id all
 * come straight from that list by position, and getView fills a two-line row for each entry. Each
 * row is inflated only when no recycled one is offered, and its two text views are cached in a
 * holder kept as the row's tag.
 */
package com.tm.oneclicktools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tm.oneclicktools.R;
import com.tm.oneclicktools.dto.QuestionDto;

import java.util.List;

/**
 * List adapter for the FAQ: each row shows a question above its answer.
 */
public class FaqAdapter extends BaseAdapter {

	private List<QuestionDto> data;
	private LayoutInflater inflater;

	public FaqAdapter(Context context, List<QuestionDto> data) {
		super();
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int location) {
		return data.get(location);
	}

	@Override
	public long getItemId(int location) {
		// The position doubles as the id; no field of the entry is used.
		return location;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		View row;
		// A null view means no recycled row is on offer, so one is inflated and given a holder. A
		// reused row already carries its holder in its tag.
		if (view == null) {
			row = inflater.inflate(R.layout.row_faq, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.question = (TextView) row.findViewById(R.id.tvQuestion);
			viewHolder.answer = (TextView) row.findViewById(R.id.tvAnswer);
			row.setTag(viewHolder);
		} else {
			row = view;
			viewHolder = (ViewHolder) row.getTag();
		}
		QuestionDto dto = data.get(position);
		viewHolder.question.setText(dto.getQuestion());
		viewHolder.answer.setText(dto.getAnswer());
		return row;
	}

	static class ViewHolder {
		TextView question;
		TextView answer;
	}
}
