package com.meituan.retail.c.android.cookbook.select;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.cookbook.R;
import com.meituan.retail.c.android.cookbook.api.CookbookService;
import com.meituan.retail.c.android.cookbook.model.Recipe;
import com.meituan.retail.c.android.cookbook.model.RecipeList;
import com.meituan.retail.c.android.cookbook.utils.Styles;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.common.android.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The store's recipes (of the chosen tag) from the backend; the list's title goes to the host page's
 * title bar, whose divider shows unless the page draws the user in (needAttract). A tap opens the
 * recipe's page.
 */
public class CookRecipeListFragment extends Fragment {
    private static final String ARG_POI_ID = "poi_id";
    private static final String ARG_TAG_ID = "tag_id";
    private static final String ARG_NEED_ATTRACT = "need_attract";
    public static final String RECIPE_PATH = "/cookbook_detail";

    private final List<Recipe> recipes = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView emptyView;
    private Subscription subscription;

    public static CookRecipeListFragment newInstance(long poiId, long tagId, boolean needAttract) {
        CookRecipeListFragment fragment = new CookRecipeListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_POI_ID, poiId);
        args.putLong(ARG_TAG_ID, tagId);
        args.putBoolean(ARG_NEED_ATTRACT, needAttract);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cookbook_fragment_recipe_list, container, false);
        RecyclerView list = view.findViewById(R.id.rv_recipes);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cookbook_item_recipe, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Recipe recipe = recipes.get(position);
                Styles.applyStyledText((TextView) holder.itemView.findViewById(R.id.tv_recipe_name), recipe.name, null);
                holder.itemView.setOnClickListener(v -> NavigationHelper.openUrl(v.getContext(),
                        RECIPE_PATH + "?recipeId=" + recipe.id + "&poiId=" + getArguments().getLong(ARG_POI_ID)));
            }

            @Override
            public int getItemCount() {
                return recipes.size();
            }
        };
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_recipes_empty);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBarView host = getActivity() instanceof TitleBarView ? (TitleBarView) getActivity() : null;
        if (host != null && host.hasTitleBar()) {
            host.setTitleBarVisibility(getArguments().getBoolean(ARG_NEED_ATTRACT) ? View.GONE : View.VISIBLE);
        }
        subscription = Networks.getService(CookbookService.class)
                .getRecipes(getArguments().getLong(ARG_POI_ID), getArguments().getLong(ARG_TAG_ID))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<RecipeList, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable RecipeList list) {
                        recipes.clear();
                        if (list != null && list.recipes != null) {
                            recipes.addAll(list.recipes);
                        }
                        adapter.notifyDataSetChanged();
                        if (host != null && list != null) {
                            host.setTitleStyle(list.title, list.styleMap);
                        }
                        emptyView.setText(R.string.cookbook_recipes_empty);
                        emptyView.setVisibility(recipes.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                        emptyView.setText(R.string.cookbook_recipes_failed);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
