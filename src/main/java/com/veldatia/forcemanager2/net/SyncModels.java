package com.veldatia.forcemanager2.net;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through lists, returning only ids not handed out since the last refresh().
 */
public class SyncModels {
    private List<Long> idList;
    private List<Long> idChecked;
    public SyncModels() {
        idList = new ArrayList<>();
        idChecked = new ArrayList<>();
    }

    private void setCursor(List cursor){
        // recibe la lista de modelos
        idList.clear(); // limpio la lista para comenzar de cero
        if (cursor != null && cursor.size() > 0) { // la lista es valida y tiene elementos
            // va iterando sobre la lista para almacenar sus ids en una lista propia
            for (Object o : cursor) {
                // Elements that are neither IModel nor ViewModel count as id -1.
                long id = -1;
                if (o instanceof IModel) {
                    id = ((IModel) o).getId();
                } else if (o instanceof ViewModel) {
                    id = ((ViewModel) o).getId();
                }
                // Only ids from earlier calls are checked, so an id repeated within one list is
                // returned each time it appears.
                if (!idChecked.contains(id)) { // si la lista de elementos procesados no lo contiene, se agrega
                    idList.add(id);
                }
            }
        }
    }

    public List<Long> purgeList(List cursor) {
        // carga la lista y la procesa
        setCursor(cursor);
        // coloca los ids cargados en la lista de chequeados para que ya no los cargue nuevamente y se aplique el paginado
        idChecked.addAll(idList);
        return idList; // retorna la lista de ids nuevos
    }

    public void refresh() {
        // limpia los elementos que se cargaron para comenzar desde el inicio
        idChecked.clear();
    }
}
