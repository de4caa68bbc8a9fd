/*
 * Holds one step of a view query: a list of clauses that a view must all satisfy, plus an index
 * that chooses which match to take. It also converts itself to and from JSON. On decoding, the
 * class clause comes first, and each entry of the properties object except "class" becomes an id
 * or property-equality clause. Encoding writes the index, the class clause, and the id and
 * property clauses grouped under properties.
 */
package com.fenrato.testing.api.query;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.query.clauses.ClassClause;
import com.fenrato.testing.api.query.clauses.IdClause;
import com.fenrato.testing.api.query.clauses.PropertyIsEqualToClause;
import com.fenrato.testing.api.query.clauses.QueryClause;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testing.serialization.JSONCoding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class QueryLink implements JSONCoding {

	private static final String PROPERTIES_KEY = "properties";
	private static final String ID_KEY = "id";
	private static final String CLASS_KEY = "class";
	private static final String INDEX_KEY = "index";
	private final DependencyProvider mDependencyProvider;
	private final List<QueryClause> clauses;
	/**
	 * This is the zero-based occurrence among matching views. 0 means the first match and is left
	 * out of toString.
	 */
	private int index = 0;

	/**
	 * Allocator.
	 * 
	 * @param dependencyProvider
	 */
	public QueryLink(DependencyProvider dependencyProvider) {
		this.mDependencyProvider = dependencyProvider;
		this.clauses = new ArrayList<QueryClause>();
		this.index = 0;
	}

	/**
	 * Append a clause.
	 * 
	 * This inserts a clause to a test that a view must match to be retrieved
	 * into a query.
	 * 
	 * @param clause
	 */
	public void appendClause(QueryClause clause) {
		clauses.add(clause);
	}

	/**
	 * Return the clauses in this query link.
	 * 
	 * @return List<QueryClause>
	 */
	public List<QueryClause> getClauses() {
		return this.clauses;
	}

	/**
	 * Set the optional nth index of this query link.
	 * 
	 * @param newIndex
	 */
	public void setIndex(Integer newIndex) {
		this.index = newIndex;
	}

	/**
	 * Return the nth index of this query link.
	 * 
	 * @return int
	 */
	public int getIndex() {
		return index;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");

		int size = clauses.size();
		for (int i = 0; i < size; i++) {
			sb.append(clauses.get(i).toString());
			if (i < size - 1) {
				sb.append(", ");
			}
		}
		if (index != 0) {
			sb.append(", {index = ");
			sb.append(index);
			sb.append("}");
		}
		sb.append("]");
		return sb.toString();
	}

	// JSONCoding

	@Override
	public void initWithJsonCoder(JSONCoder coder) {
		// Decoding appends to the existing clause list, so it suits a freshly constructed link. A
		// missing index defaults to 0.
		index = coder.decodeIntForKey(INDEX_KEY, 0);
		ClassClause classClause = coder.decode(ClassClause.class);
		clauses.add(classClause);

		JSONObject properties = coder.decodeJSONObjectForKey(PROPERTIES_KEY);

		if (properties != null) {
			Iterator<String> keys = properties.keys();

			while (keys.hasNext()) {
				String propertyName = keys.next();

				// The class entry is skipped because the class clause was already decoded above.
				if (propertyName.equals(CLASS_KEY)) {
					continue;
				}

				if (propertyName.equals(ID_KEY)) {
					String idValue = properties.optString(propertyName);
					clauses.add(IdClause.createWithExpectedIdName(idValue));
				} else {
					// Any other key becomes an equality clause on the property of that name, using
					// the raw JSON value.
					Object propertyValue = properties.opt(propertyName);
					QueryClause clause = PropertyIsEqualToClause
							.createWithPropertyAndValue(mDependencyProvider,
									propertyName, propertyValue);
					clauses.add(clause);
				}
			}
		}
	}

	@Override
	public void encodeWithJsonCoder(JSONCoder coder) {
		coder.encode(INDEX_KEY, index);
		List<QueryClause> subClauses = new ArrayList<QueryClause>();

		// The checks compare exact classes, so only ClassClause, IdClause and
		// PropertyIsEqualToClause instances are written; any other type, including subclasses, is
		// not encoded.
		Boolean serializePropertyClauses = false;

		for (QueryClause clause : clauses) {
			Class<?> clazz = clause.getClass();

			if (clazz == ClassClause.class) {
				coder.encode(clause);
			} else if (clazz == IdClause.class
					|| clazz == PropertyIsEqualToClause.class) {
				serializePropertyClauses = true;
				subClauses.add(clause);
			}
		}

		// The properties object is written only when at least one id or property clause exists.
		if (serializePropertyClauses) {
			coder.encodeListAsObject(PROPERTIES_KEY, subClauses);
		}
	}
}
