package com.fenrato.testing.api.query;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ActivityInternal;
import com.fenrato.testing.api.Application;
import com.fenrato.testing.api.ApplicationInternal;
import com.fenrato.testing.api.query.clauses.QueryClause;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered chain of query links; each link is searched for below the view matched by the
 * previous one.
 */
public class Query {
	private static final String TAG = "TestStudioExtension";

	private static void logd(String message) {
		Log.d(TAG, message);
	}
	
	private final DependencyProvider mDependencyProvider;
	private final List<QueryLink> mQueryLinks;
	private ApplicationInternal mApplication;

	/**
	 * Allocator.
	 * @param dependencyProvider
	 */
	public Query(DependencyProvider dependencyProvider) {
		this.mDependencyProvider = dependencyProvider;
		this.mQueryLinks = new ArrayList<QueryLink>();
		this.mApplication = (ApplicationInternal) dependencyProvider.getSingleton(Application.class);
	}

	/**
	 * Allocator that uses the given list of query links.
	 * @param dependencyProvider
	 * @param queryLinks
	 */
	public Query(DependencyProvider dependencyProvider, List<QueryLink> queryLinks) {
		this.mDependencyProvider = dependencyProvider;
		this.mQueryLinks = queryLinks;
		this.mApplication = (ApplicationInternal) dependencyProvider.getSingleton(Application.class);
	}

	/**
     * Appends a query clause to the list of query links, and return a new query set.
     * @param clause
     * @return
     */
    public Query appendQueryLinkWithClause(QueryClause clause) {
		// Copies the list so this query stays unchanged and the returned query shares no list with
		// it.
		List<QueryLink> queryLinks = new ArrayList<QueryLink>(mQueryLinks);
		QueryLink queryLink = new QueryLink(mDependencyProvider);
		queryLink.appendClause(clause);
		queryLinks.add(queryLink);
		
		return new Query(mDependencyProvider, queryLinks);
	}

	/**
	 * Returns true if this query resolves to an Android View from the window hierarchy.
	 * @return boolean
	 */
	public boolean exists() {
		return evaluateQuery() != null;
	}

	/**
	 * Returns the Android View that is identified by this query.
	 * @return android.view.View
	 */
	public View evaluateQuery() {
		ActivityInternal activity = mApplication.getCurrentActivityInternal();
		if (activity == null) {
			logd("Unable to execute query -- there is no current activity");
			return null;
		}
		Window window = activity.getNativeActivity().getWindow();
		if (window == null) {
			logd("Unable to execute query -- current activity has no window");
			return null;
		}
		View decorView = window.peekDecorView();
		if (decorView == null) {
			logd("Unable to execute query -- window has no decor view");
			return null;
		}
		// Queries run only once the window has a content view; before that the hierarchy is
		// incomplete.
		if (decorView.findViewById(android.R.id.content) == null) {
			logd("Unable to execute query -- window has no content view");
			return null;
		}
		if (decorView instanceof ViewGroup) {
			return execute(false, (ViewGroup)decorView);
		}
		return null;
	}

	/**
	 * With first false the root itself is a candidate; chained links pass true so the parent match
	 * is skipped and only its descendants count.
	 */
	private View execute(Boolean first, ViewGroup currentControl) {
		if (currentControl == null) {
			return null;
		}

		// Assumes at least one link; an empty query throws here.
		QueryLink currentLink = mQueryLinks.get(0);
		List<QueryClause> currentLinkClauses = currentLink.getClauses();
		ViewCrawler crawler = ViewCrawlerImpl.createWithRoot(currentControl);
		// Index is zero-based over matches in crawl order: with index 2 the third matching view is
		// taken.
		int desiredIndex = currentLink.getIndex();
		int currentIndex = -1;

		View view = (first) ? crawler.next() : crawler.getRoot();

		// go through children looking for one that matches this link's criteria
		while ( view != null ) {
			boolean match = true;
			for (QueryClause clause : currentLinkClauses) {
				// Each clause gets its own crawler rooted at the candidate, so clauses can inspect
				// its subtree without moving the outer crawl.
				if ( !clause.matchesView(ViewCrawlerImpl.createWithRoot(view))) {
					match = false;
					break;
				}
			}
			if (match) {
				currentIndex++;
				// Stops at the first match whose count reaches the index; a negative index behaves
				// like zero.
				if (currentIndex >= desiredIndex) {
					break;
				}
				// we found one match, but look for more matches from crawler
				view = crawler.next();
				continue;
			}
			// there wasn't a match, keep looking
			view = crawler.next();
		}

		if ( view == null ) {
			// there are no results for this link
			return null;
		}

		// potential results
		
		if (mQueryLinks.size() <= 1) {
			// this is our last query link, so return the current view (which
			// has already matched all clause criteria)
			return view;
		} else {
			// execute the remaining chain of query links against the view
			if (!(view instanceof ViewGroup)) {
				// we can't search below a non-container view
				Log.w(TAG, "View " + view + " cannot contain controls");
				return null;
			}
			// The remaining links become a new query rooted at the matched view, so the chain is
			// resolved by recursion, one link per level.
			List<QueryLink> rest = new ArrayList<QueryLink>();
			rest.addAll(mQueryLinks.subList(1, mQueryLinks.size()));
			return new Query(mDependencyProvider, rest).execute(true, (ViewGroup)view);
		}
	}

	/**
	 * Returns the live list, not a copy; changes made through it affect this query.
	 */
	public List<QueryLink> getQueryLinks() {
		return mQueryLinks;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		int size = mQueryLinks.size();
		for (int i = 0; i < size; i++) {
			sb.append(mQueryLinks.get(i).toString());
			if (i < size-1) {
				sb.append(", ");
			}
		}
		sb.append("]");

		return sb.toString();
	}
}
