/*
 * Gives each history row a lazy-list key combining its tag and id, such as "history-T-5".
 */
package com.bramerel.dropin.core.ui.component

import com.bramerel.dropin.core.data.db.KeywordSearchHistory

internal object HistoryListKeyLambda: Function1<KeywordSearchHistory, Any> {
    override fun invoke(it: KeywordSearchHistory): Any {
        return it.run { "history-$tag-$id" }
    }
}
