/*
 * Ignores its input and returns a fixed category tree: a root labelled 'Tags' with id 0 and two
 * children with pitag values and ids 1 and 2.
 */
package com.dalrario.custimplrefernces.renderers;

import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;
import com.dalrario.config.dashboard.category.Category;

import java.util.Map;

public class CustomDashboardCategoryRenderer extends BaseXMLRenderImpl {

	@Override
	public Class getModelType(){
		return Category.class;
	}

	@Override
	public Object renderModel(Map instance){
		// The id counter goes up once per node, so ids follow creation order.
		int id = 0;
		Category root = new Category();
		root.setId(id++);
		root.setLabel("Tags");

		Category child = new Category();
		child.setId(id++);
		child.setLabel("Sinusoid");
		child.setPitag("SINUSOID");
		root.addCategory(child);

		child = new Category();
		child.setId(id++);
		child.setLabel("Sinusoidu");
		child.setPitag("SINUSOIDU");
		root.addCategory(child);

		return root;
	}

}
