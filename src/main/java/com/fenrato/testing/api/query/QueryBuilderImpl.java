/*
 * Builds a single-link Query that finds a given view again under the current activity's decor
 * view. buildQueryForView tries the resource id, then the mText field, then the tag, then the
 * exact class, and keeps the first strategy that yields a link. Each strategy crawls depth-first
 * from the root and counts the views that meet its criterion, up to and including the target. It
 * stores that count as the link's index so that evaluation picks the same occurrence.
 */
package com.fenrato.testing.api.query;

import android.app.Activity;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ReflectionUtils;
import com.fenrato.testing.api.ActivityWatcher;
import com.fenrato.testing.api.ViewOps;
import com.fenrato.testing.api.automation.JsonFormatter;
import com.fenrato.testing.api.query.clauses.ClassClause;
import com.fenrato.testing.api.query.clauses.IdClause;
import com.fenrato.testing.api.query.clauses.PropertyIsEqualToClause;

import java.util.ArrayList;

class QueryBuilderImpl implements QueryBuilder {
    private final DependencyProvider mDependencyProvider;

    /**
     * These are the property names handed to PropertyIsEqualToClause; TEXT_FIELD is also the
     * declared field that getViewText reads reflectively.
     */
    private static final String TAG_FIELD = "tag";
    private static final String TEXT_FIELD = "mText";

    private QueryLink buildIdQueryLink(View root, View target) {
	    // Views without a resource id name cannot be matched by IdClause, so the next strategy is
	    // tried instead.
	    if ( ViewOps.getIdName(target).isEmpty() ) { return null; }

        // This is the zero-based position of the target among views with the same id, in crawl
        // order. The crawl starts at the root itself, as Query evaluation does. For example, if
        // two earlier views share the id and the target adds a third match, the index is 2.
        int indexOfTarget = -1;
        ViewCrawler crawler = ViewCrawlerImpl.createWithRoot(root);
        View current = crawler.getCurrentView();
        while ( current != null) {
           if ( target.getId() == current.getId() ) {
                indexOfTarget++;
            }
            if (target == current) {
                break;
            }
            current = crawler.next();
        }
        // The count is still -1 only if no visited view matched, because the target always matches
        // itself once the crawl reaches it.
        if (indexOfTarget == -1) {
            return null;
        }

        QueryLink link = new QueryLink(this.mDependencyProvider);
        // IdClause gets the fully qualified name from Resources.getResourceName.
        link.appendClause(
                IdClause.createWithExpectedIdName(
                    target.getResources().getResourceName(target.getId())));
        link.setIndex(indexOfTarget);
        return link;
    }

    private QueryLink buildTagQueryLink(View root, View target) {
        JsonFormatter jsonFormatter = mDependencyProvider.getSingleton(JsonFormatter.class);
        // The tag is compared through its JSON form from primitiveFieldsToJson, both here and for
        // every crawled view, so equal JSON counts as a match.
        Object tag = jsonFormatter.primitiveFieldsToJson(target.getTag());
        if ( tag == null ) { return null; }

        int indexOfTarget = -1;
        ViewCrawler crawler = ViewCrawlerImpl.createWithRoot(root);
        View current = crawler.getCurrentView();
        while ( current != null) {
            if ( tag.equals(jsonFormatter.primitiveFieldsToJson(current.getTag())) ) {
                indexOfTarget++;
            }
            if ( target == current ) {
                break;
            }
            current = crawler.next();
        }
        if (indexOfTarget == -1) {
            return null;
        }

        QueryLink link = new QueryLink(this.mDependencyProvider);
        link.appendClause(
                PropertyIsEqualToClause.createWithPropertyAndValue(
                    this.mDependencyProvider, TAG_FIELD, tag) );
        link.setIndex( indexOfTarget );
        return link;
    }

    private String getViewText(View view){
        try {
            // Reads the mText field reflectively. The String cast is inside the try, so a missing
            // field, a failed read or a non-String value all yield null.
            return (String) mDependencyProvider.getSingleton(ReflectionUtils.class)
        			.getDeclaredFieldValue(view, TEXT_FIELD);
        }
        catch (Exception e) {
            return null;
        }
    }

	private QueryLink buildTextQueryLink(View root, View target) {
        String text = getViewText(target);
        // Views whose mText is absent or empty fall through to the tag strategy.
        if ( text == null || text.isEmpty() ) return null;

        int indexOfTarget = -1;
        ViewCrawler crawler = ViewCrawlerImpl.createWithRoot( root );
        View current = crawler.getCurrentView();
        while  ( current != null ) {
            if ( text.equals( getViewText( current ) ) ) {
                indexOfTarget++;
            }
            if ( target == current ) {
                break;
            }
            current = crawler.next();
        }

        if ( indexOfTarget == -1 ) return null;

        QueryLink link = new QueryLink(this.mDependencyProvider);
        link.appendClause(
                PropertyIsEqualToClause.createWithPropertyAndValue(
                    this.mDependencyProvider, TEXT_FIELD, text) );
        link.setIndex( indexOfTarget );
        return link;
    }

    /**
     * This is the last resort. It matches on the runtime class name, so a subclass counts as a
     * different class. The ClassClause is created with true as its second argument.
     */
    private QueryLink buildExactClassQueryLink( View root, View target ) {
        int indexOfTarget = -1;
        ViewCrawler crawler = ViewCrawlerImpl.createWithRoot(root);
        View current = crawler.getCurrentView();
        while ( current != null ) {
           if ( target.getClass().getName() == current.getClass().getName()  ) {
                indexOfTarget++;
            }
            if (target == current) {
                break;
            }
            current = crawler.next();
        }
        if (indexOfTarget == -1) {
            return null;
        }

        QueryLink link = new QueryLink(this.mDependencyProvider);
        link.appendClause(
            ClassClause.createWithType(target.getClass(), true) );
        link.setIndex( indexOfTarget );
        return link;
    }

    public QueryBuilderImpl(DependencyProvider mDependencyProvider) {
        this.mDependencyProvider = mDependencyProvider;
    }

    @Override
    public Query buildQueryForView( View targetView ) {
        if ( targetView == null ) {
            return null;
        }

        ActivityWatcher activityWatcher = this.mDependencyProvider.getSingleton(ActivityWatcher.class);
        Activity currentActivity = activityWatcher.getCurrentActivity();
        // The index is computed relative to the whole window, which matches Query evaluating its
        // first link from the decor view.
        View root = currentActivity.getWindow().getDecorView();

        QueryLink link;

        // The order matters: an id link wins even when text, tag or class would also identify the
        // view.
        link = this.buildIdQueryLink(root, targetView);
        if ( link == null ) {
            link = this.buildTextQueryLink(root, targetView);
        }
        if ( link == null ) {
            link = this.buildTagQueryLink(root, targetView);
        }
        if ( link == null ) {
            link = this.buildExactClassQueryLink(root, targetView);
        }

        if ( link == null ) {
            return null;
        }

        ArrayList<QueryLink> links = new ArrayList<QueryLink>();
        links.add(link);
        return new Query(this.mDependencyProvider, links);
    }
}
