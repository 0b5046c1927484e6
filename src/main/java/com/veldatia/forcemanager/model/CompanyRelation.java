/*
 * Models a relation between two companies, with lazy setters that create each endpoint Company on
 * first use, filling in its id or name. exist() skips the database lookup when either endpoint is
 * missing and otherwise asks RelationCursorHelper. getCrudXml writes parent, relation type and
 * child ids in a fixed-table field list.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.RelationCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Relations;

public class CompanyRelation extends Relation<Company> {

	/**
	 * The id comes from the hash of the relations table name, so it changes only if that name
	 * changes.
	 */
	private static final long serialVersionUID = Relations.getInstance().getName().hashCode();

	public  CompanyRelation(){
		super();
	}

    @Override
    public boolean exist(Context context) {
        // A relation missing an endpoint is reported as existing, so no cursor query runs for it.
        if(from == null || to == null){
            return true;
        }
        RelationCursorHelper helper = new RelationCursorHelper();
        return helper.exist(context, this);
    }

    /**
     * Each of these four setters creates the endpoint only when it is null, so a name and an id
     * set in either order end up on the same Company.
     */
    public void setEmpresaFrom(String empresaFrom) {
        if(getFrom() == null){
            setFrom(new Company());
        }
        getFrom().setNombre(empresaFrom);
    }

    public void setIdEmpresaFrom(Long empresaFrom) {
        if(getFrom() == null){
            setFrom(new Company());
        }
        getFrom().setId(empresaFrom);
    }

    public void setIdEmpresaTo(Long idEmpresaTo) {
        if(getTo() == null){
            setTo(new Company());
        }
        getTo().setId(idEmpresaTo);
    }

    public void setEmpresaTo(String empresaTo) {
        if(getTo() == null){
            setTo(new Company());
        }
        getTo().setNombre(empresaTo);
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper(){
    	return new RelationCursorHelper();
    }

    @Override
    public String getCrudXml(Context context) {
        StringBuilder xml = new StringBuilder();
        xml.append("<fields>");
        xml.append("   <field name='parent' value='").append(getFrom().getId()).append("' />");
        xml.append("    <field name='relationType' value='").append(getRelationType()).append("' />");
        xml.append("    <field name='child' value='").append(to.getId()).append("' />");
        xml.append("    <field name='table' value='EMPRESA' />");
        xml.append("  </fields>");

        return xml.toString();
    }
}
