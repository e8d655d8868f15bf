/*
 * Gathers helpers that search, sort, group, map and filter collections, each building and
 * returning a new result without changing its input. The JvmName fixes the class name Java callers
 * use.
 */
@file:JvmName("CollectionUtilsKt")
package com.altetro.zcsnew.common

inline fun <T> findMulti(dataList: List<T>, predicate: (T) -> Boolean): List<T>? {

    val result = mutableListOf<T>()

    dataList.forEach {
        if (predicate(it)) {
            result.add(it)
        }
    }

    // An empty match yields null, not an empty list, so callers must handle null.
    return if (result.size == 0) null else result
}

inline fun <T> findSingle(dataList: List<T>, predicate: (T) -> Boolean): T? {

    dataList.forEach {
        if (predicate(it)) {
            return it
        }
    }

    return null
}

inline fun <T> findSingleLast(dataList: List<T>, predicate: (T) -> Boolean): T? {

    // 从末尾向前查找
    val iterator = dataList.listIterator(dataList.size)
    // Starting the iterator at size and walking backwards returns the last match: for [2, 4] with
    // an even test, findSingle gives 2 and this gives 4.
    while (iterator.hasPrevious()) {
        val t = iterator.previous()
        if (predicate(t)) {
            return t
        }
    }

    return null
}

inline fun <T, R : Comparable<R>> sortBy(dataList: List<T>, crossinline predicate: (T) -> R): List<T> {

    // The selector runs twice per comparison, and sortedWith is stable, so items with equal keys
    // keep their input order.
    return dataList.sortedWith(Comparator { o1, o2 -> compareValues(predicate.invoke(o1), predicate.invoke(o2)) })
}

inline fun <T, R : Comparable<R>> sortByDescending(dataList: List<T>, crossinline predicate: (T) -> R): List<T> {

    // Swapping o1 and o2 reverses the order while staying stable.
    return dataList.sortedWith(Comparator { o1, o2 -> compareValues(predicate.invoke(o2), predicate.invoke(o1)) })
}

inline fun <T, K> groupMap(dataList: List<T>, keySelector: (T) -> K): MutableMap<K, MutableList<T>> {

    val newMap = mutableMapOf<K, MutableList<T>>()

    dataList.forEach {

        val groupingKey = keySelector.invoke(it)

        // mutableMapOf keeps insertion order, so groups appear in the order their keys are first
        // met.
        newMap.getOrPut(groupingKey) { mutableListOf() }.add(it)
    }

    return newMap
}

/**
 * Regroups elements so equal keys sit together, in first-seen key order: keys a, b, a give [a1,
 * a2, b1].
 */
inline fun <T, K> group(dataList: List<T>, keySelector: (T) -> K): MutableList<T> {

    val newList = mutableListOf<T>()

    try{
        val groupMap = mutableMapOf<K, MutableList<T>>()

        dataList.forEach {

            val groupingKey = keySelector.invoke(it)

            groupMap.getOrPut(groupingKey) { mutableListOf() }.add(it)
        }

        groupMap.forEach {
            if (it.value.isNotEmpty()) {
                newList.addAll(it.value)
            }
        }
    }catch (ex:Exception){
        // If keySelector throws, the trace is printed and an empty list is returned, since
        // elements are copied into newList only after grouping finishes.
        ex.printStackTrace()
    }

    return newList
}

inline fun <T, R> convert(dataList: List<T>, transform: (T) -> R): MutableList<R> {

    val result = mutableListOf<R>()

    dataList.forEach {
        result.add(transform.invoke(it))
    }

    return result
}

inline fun <T> forEach(dataList: List<T>, action: (T) -> Unit): Unit {

    for (element in dataList)
        action(element)
}

inline fun <T> forEach(set: Iterable<T>, action: (T) -> Unit): Unit {

    for (element in set)
        action(element)
}

inline fun <T> forEachIndexed(dataList: List<T>, action: (index: Int, T) -> Unit): Unit {

    for ((index, element) in dataList.withIndex())
        action(index,element)
}

/**
 * The result is a fresh list in the input's iteration order, exposed only as Collection.
 */
inline fun <T> filter(collection: Collection<T>, predicate: (T) -> Boolean): Collection<T> {

    val result = mutableListOf<T>()
    for (element in collection) {
        if (predicate(element)) {
            result.add(element)
        }
    }
    return result
}

//将数组Array转换成 List
fun <T> arrayToList(array: Array<T>):List<T> {
    return array.toList()
}

//将List转换成 数组Array
inline fun<reified T> listToArray(list: List<T>):Array<T> {
    // reified T lets toTypedArray create an array of the element type at runtime.
    return list.toTypedArray()
}

inline fun <K, V> filter(map: Map<K,V>, predicate: (Map.Entry<K, V>) -> Boolean): Map<K, V> {

    val newMap = mutableMapOf<K,V>()

    map.forEach {
        if(predicate(it)){
            // The result is a new insertion-ordered map holding the matching entries in the
            // input's order.
            newMap[it.key] = it.value
        }
    }

    return newMap
}
