package com.veldatia.forcemanager.model.interfaces;

/**
 * Indique que la classe pourra se sauver seule dans la base de données sql
 */
public interface SelfCrudHandled {
}
