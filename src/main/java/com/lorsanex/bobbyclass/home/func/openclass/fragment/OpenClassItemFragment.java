/*
 * The open classes of one category and level, fetched for the current kid and listed by
 * OpenClassListAdapter (the interactive class's records come under their own key).
 */
package com.lorsanex.bobbyclass.home.func.openclass.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.bobbyclass.home.func.openclass.adapter.OpenClassListAdapter;
import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassData;
import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class OpenClassItemFragment extends Fragment {
    /**
     * Shared with the adapter; load clears and refills it in place rather than replacing it.
     */
    public final List<OpenClassData.OpenClassDetailDTOs> details = new ArrayList<>();
    public OpenClassListAdapter adapter;
    /**
     * Collects every load subscription so onDestroyView can cancel any still pending.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter keeps a reference to details and is also given this fragment.
        adapter = new OpenClassListAdapter(inflater.getContext(), details, this);
        list.setAdapter(adapter);
        return list;
    }

    /** Shows the classes of this category and level (-1: all levels) for the kid. */
    public void load(OpenClassTypes types, long levelId, String studentId) {
        // Call this only after onCreateView: both callbacks use adapter, which is created there.
        // Each call adds a request, and earlier ones are not cancelled.
        HashMap<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("typeId", types.id);
        // levelId is sent as given; per the method's comment, -1 asks for all levels.
        map.put("levelId", levelId);
        requests.add(ApiService.getInstance().getOpenClassList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(modle -> {
                    OpenClassData data = modle.getData();
                    // Cleared before filling, so an answer without data shows an empty list rather
                    // than the previous classes.
                    details.clear();
                    if (data != null) {
                        // The open-class records take precedence. The interaction records are used
                        // only when the first list is null, so an empty but present first list
                        // yields no rows.
                        if (data.openClassDetailDTOs != null) {
                            details.addAll(data.openClassDetailDTOs);
                        } else if (data.interactionOpenClassDetailDTOs != null) {
                            details.addAll(data.interactionOpenClassDetailDTOs);
                        }
                    }
                    // The adapter gets the category again with each answer, before it rebinds.
                    adapter.setOpenClassTypes(types);
                    adapter.notifyDataSetChanged();
                }, e -> {
                    // A failed request leaves an empty list; there is no retry page here.
                    details.clear();
                    adapter.notifyDataSetChanged();
                }));
    }

    @Override
    public void onDestroyView() {
        // clear disposes the pending requests so no callback touches the adapter after the view is
        // gone. The container stays usable for loads after the view is created again.
        requests.clear();
        super.onDestroyView();
    }
}
