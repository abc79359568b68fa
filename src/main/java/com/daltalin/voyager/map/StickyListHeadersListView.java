package com.daltalin.voyager.map;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that shows a StickyListHeadersAdapter's header view above each row whose header id
 * differs from the row before. A pull down at the top calls IXListViewListener.onRefresh, and
 * scrolling to the last row calls IXListViewListener.onLoadMore.
 */
public class StickyListHeadersListView extends ListView {

    /**
     * How far, in dp, a pull down at the top must go before its release refreshes.
     */
    private static final int PULL_REFRESH_DISTANCE = 60;

    /**
     * While null, a pull or reaching the last row calls nothing.
     */
    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;
    private float mRefreshDistance;
    /**
     * -1 marks that no gesture is in progress. It is set back after every up or cancel.
     */
    private float mLastY = -1;
    /**
     * Pixels pulled down while the first row sits at the top. Once positive, moves up reduce it.
     */
    private float mPullDistance;
    /**
     * Tracked so onScroll can tell a scroll the user drives from a layout pass.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private boolean mLastItemVisible;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public StickyListHeadersListView(Context context) {
        super(context);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts dp to pixels, e.g. 60 dp at density 2.0 is 120 px.
        mRefreshDistance = PULL_REFRESH_DISTANCE * getResources().getDisplayMetrics().density;
        // Goes to super directly, because this class's own setOnScrollListener only stores the
        // listener.
        super.setOnScrollListener(mInnerScrollListener);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * Keeps the list's own scroll listener in place and passes every call on to this one.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter is shown as is, without headers.
        if (adapter instanceof StickyListHeadersAdapter) {
            super.setAdapter(new HeaderAdapterWrapper((StickyListHeadersAdapter) adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * Also true for an empty list. The first row counts only if its top is not above the top
     * padding.
     */
    private boolean isFirstRowAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A row that handles clicks takes the down event, so the first move may be the first event
        // the list itself sees.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Example: after pulling 50 px and then moving up 80 px, the pull is -30. Upward
                // moves then stop counting until a downward move.
                if (isFirstRowAtTop() && (deltaY > 0 || mPullDistance > 0)) {
                    mPullDistance += deltaY;
                }
                break;
            // Every other action, such as up or cancel, ends the gesture. Only an up past the
            // distance refreshes.
            default:
                mLastY = -1;
                if (ev.getAction() == MotionEvent.ACTION_UP && mPullDistance > mRefreshDistance
                        && mListViewListener != null) {
                    mListViewListener.onRefresh();
                }
                mPullDistance = 0;
                break;
        }
        // Always passed on, so the list still scrolls and handles clicks during a pull.
        return super.onTouchEvent(ev);
    }

    private final OnScrollListener mInnerScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mScrollState = scrollState;
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only a scroll that brings the last row into view loads more; a layout that merely
            // shows it, or further scrolling while it stays in view, does not.
            boolean lastItemVisible = totalItemCount > 0
                    && firstVisibleItem + visibleItemCount >= totalItemCount;
            if (lastItemVisible && !mLastItemVisible
                    && mScrollState != OnScrollListener.SCROLL_STATE_IDLE
                    && mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
            mLastItemVisible = lastItemVisible;
            if (mScrollListener != null) {
                mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    /**
     * Shows each row of the wrapped adapter in a vertical LinearLayout, under its header view when
     * the header id changes from the row before. Positions, items and ids are the wrapped adapter's.
     */
    private static class HeaderAdapterWrapper extends BaseAdapter {

        private final StickyListHeadersAdapter mDelegate;

        HeaderAdapterWrapper(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
        }

        /**
         * The views the wrapped adapter returned last for this container, handed back to it for
         * reuse.
         */
        class WrapperHolder {
            View header;
            View item;
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mDelegate.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Types pass through, so a recycled container holds an item of the same type.
            return mDelegate.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mDelegate.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mDelegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mDelegate.isEnabled(position);
        }

        /**
         * The list observes the wrapped adapter directly, so its notifyDataSetChanged updates the
         * list.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mDelegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDelegate.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout container;
            WrapperHolder holder;
            if (convertView == null) {
                container = new LinearLayout(parent.getContext());
                container.setOrientation(LinearLayout.VERTICAL);
                holder = new WrapperHolder();
                container.setTag(holder);
            } else {
                container = (LinearLayout) convertView;
                holder = (WrapperHolder) container.getTag();
            }
            // The old header and item are detached first so the wrapped adapter can reuse them.
            container.removeAllViews();
            // Row 0 always gets a header. Example: header ids A, A, B put headers on rows 0 and 2.
            if (position == 0 || !mDelegate.getHeaderId(position)
                    .equals(mDelegate.getHeaderId(position - 1))) {
                // holder.header is null until a header is first made for this container.
                holder.header = mDelegate.getHeaderView(position, holder.header, container);
                container.addView(holder.header);
            }
            holder.item = mDelegate.getView(position, holder.item, container);
            container.addView(holder.item);
            return container;
        }
    }
}
