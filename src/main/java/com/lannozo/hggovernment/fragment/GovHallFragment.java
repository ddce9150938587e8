/*
 * Shows a fixed list with no network loading: it reads two string-array resources, pairs each
 * entry of the url array as key with the title at the same index as value, and gives the pairs to
 * a ZwdtAdapter. The failure callbacks are empty because nothing here can fail to load.
 */
package com.lannozo.hggovernment.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.adapter.ZwdtAdapter;
import com.lannozo.hggovernment.entity.AdapterEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GovHallFragment extends BaseFragment {

	@ViewInject(R.id.lv_listview)
	private ListView listview;
	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_gov_hall, null);
		x.view().inject(this, view);
		return view;
	}

	@Override
	protected void initData() {
		listview.setAdapter(new ZwdtAdapter(getActivity(),getList()));
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onShowFailed(String msg) {

	}

	@Override
	public void onShowNetError() {

	}

	private List<AdapterEntity> getList()
	{
		List<AdapterEntity> list = new ArrayList<AdapterEntity>();
		String[] keys = getActivity().getResources().getStringArray(R.array.zwdt_url_arrys);
		String[] valus = getActivity().getResources().getStringArray(R.array.zwdt_title_arrys);
		// The loop runs over keys, so the title array needs at least as many entries or indexing
		// it throws ArrayIndexOutOfBoundsException; extra titles are ignored.
		for (int i = 0; i < keys.length; i++) {
			list.add(new AdapterEntity(keys[i],valus[i]));
		}

		return list;
	}

}
