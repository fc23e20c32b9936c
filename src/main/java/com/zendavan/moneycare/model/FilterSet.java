/*
 * Holds a transaction list's filter state: a text query, three status filters, three type filters
 * and a map of account filters keyed by account id. The constructor takes the six fixed filter
 * names from the application context's resources, so that context must exist first. Selection
 * changes go through updateFilter, and the state is read back through isFiltering,
 * getActiveFilters and the account helpers.
 */
package com.zendavan.moneycare.model;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterSet {

    /**
     * Starts as an empty string because isFiltering calls trim on it, so setQuery must not be
     * given null.
     */
    String query = "";

    ArrayList statusFilters = new ArrayList();
    ArrayList typeFilters = new ArrayList();
    /**
     * Keyed by account id, as updateFilter stores them; each value is a Filter with its account
     * set.
     */
    HashMap accountFilters=new HashMap();

    public FilterSet() {
        statusFilters.add(new Filter(
                MoneyCareApplication.getAppContext().getResources().getString(
                        R.string.KEY_FILTER_PAID), false, 0, FilterType.FilterTypeStatusPaid));
        statusFilters.add(new Filter(
                MoneyCareApplication.getAppContext().getResources().getString(
                        R.string.KEY_FILTER_UNPAID), false, 0, FilterType.FilterTypeStatusUnpaid));
        statusFilters.add(new Filter(MoneyCareApplication.getAppContext()
                .getResources().getString(R.string.KEY_FILTER_DUE), false, 0, FilterType.FilterTypeStatusDue));

        typeFilters.add(new Filter(MoneyCareApplication.getAppContext()
                .getResources().getString(R.string.KEY_INCOME), false, 0, FilterType.FilterTypeIncome));

        typeFilters.add(new Filter(MoneyCareApplication.getAppContext()
                .getResources().getString(R.string.KEY_EXPENSES), false, 0, FilterType.FilterTypeExpenses));

        typeFilters.add(new Filter(MoneyCareApplication.getAppContext()
                .getResources().getString(R.string.KEY_FILTER_TRANSFERS), false, 0, FilterType.FilterTypeTransfers));
    }

    /**
     * Indexes a flattened list of status filters, then type filters, then account filters in
     * HashMap order, which has no fixed sequence. With the defaults, indexes 0 to 2 are status
     * filters, 3 to 5 are type filters and 6 onward are accounts. An index at or past
     * countFilters() throws IndexOutOfBoundsException.
     */
    public Filter getFilterAt(int index) {
        ArrayList filters = new ArrayList();
        filters.addAll(statusFilters);
        filters.addAll(typeFilters);
        filters.addAll(accountFilters.values());
        return (Filter) filters.get(index);
    }

    /**
     * Expects a map keyed by FilterType, such as the one getActiveFilters returns. It is true when
     * income, expenses or transfers is present.
     */
    public Boolean hasTypeFilters(HashMap activeFilters) {
        return activeFilters
                .containsKey(FilterType.FilterTypeIncome)
                || activeFilters
                .containsKey(FilterType.FilterTypeExpenses)
                || activeFilters
                .containsKey(FilterType.FilterTypeTransfers);
    }

    public ArrayList getStatusFilters() {
        return statusFilters;
    }

    public void updateFilter(Filter filter) {

        switch (filter.getType()) {
            case FilterTypeStatusDue:
            case FilterTypeStatusPaid:
            case FilterTypeStatusUnpaid:
                // Selecting a status filter first clears all three, so only one stays selected.
                // Deselecting leaves the others unchanged.
                if (filter.getSelected()) {
                    for (int i = 0; i < statusFilters.size(); i++) {
                        Filter statusFilter = (Filter) statusFilters.get(i);
                        statusFilter.setSelected(false);
                        statusFilters.set(i, statusFilter);
                    }
                    filter.setSelected(true);
                }
                // Filter does not override equals, so indexOf matches by identity. The argument
                // must be one of this set's own filters; otherwise indexOf returns -1 and set
                // throws.
                statusFilters.set(statusFilters.indexOf(filter), filter);
                break;
            case FilterTypeIncome:
            case FilterTypeExpenses:
            case FilterTypeTransfers:
                typeFilters.set(
                        typeFilters.indexOf(filter), filter);
                break;
            case FilterTypeAccount:
                // Inserts or replaces by account id, so a filter for a new account adds an entry.
                // getAccount must not return null here.
                accountFilters.put(filter.getAccount().getId(), filter);
        }
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setStatusFilters(ArrayList statusFilters) {
        this.statusFilters = statusFilters;
    }

    public ArrayList getTypeFilters() {
        return typeFilters;
    }

    public void setTypeFilters(ArrayList typeFilters) {
        this.typeFilters = typeFilters;
    }

    public HashMap getAccountFilters() {
        return accountFilters;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Counts every filter, selected or not; with no account filters the count is 6.
     */
    public int countFilters() {
        return statusFilters.size() + typeFilters.size() + accountFilters.size();
    }

    public boolean isFiltering() {
        boolean filtering = false;

        // A non-blank query alone means filtering. Otherwise the first selected filter of any kind
        // makes it true, and having none selected gives false.
        if (!this.query.trim().isEmpty()) {
            filtering = true;
        } else {
            ArrayList filters = new ArrayList();
            filters.addAll(statusFilters);
            filters.addAll(typeFilters);
            filters.addAll(accountFilters.values());

            for (Object object : filters) {
                Filter filter = (Filter) object;
                if (filter.getSelected()) {
                    filtering = true;
                    break;
                }
            }
        }

        return filtering;
    }

    /**
     * Keys the selected status and type filters by FilterType. Account filters are left out and
     * are covered by hasAccountSelection and getSelectedAccountIds.
     */
    public HashMap getActiveFilters() {
        HashMap activeFilters = new HashMap();

        ArrayList filters = new ArrayList();
        filters.addAll(statusFilters);
        filters.addAll(typeFilters);

        for (Object object : filters) {
            Filter filter = (Filter) object;
            if (filter.getSelected()) {
                activeFilters.put(filter.getType(), filter);
            }
        }

        return activeFilters;
    }

    public Boolean hasAccountSelection() {
        Boolean result = false;

        for (Object object : accountFilters.values()) {
            Filter filter = (Filter) object;
            if (filter.getSelected()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the ids of selected account filters in map order, or an empty list when none is
     * selected.
     */
    public ArrayList getSelectedAccountIds() {
        ArrayList selectedIds = new ArrayList();

        for (Object object : accountFilters.values()) {
            Filter filter = (Filter) object;
            if (filter.getSelected()) {
                selectedIds.add(filter.getAccount().getId());
            }
        }
        return selectedIds;

    }
}
