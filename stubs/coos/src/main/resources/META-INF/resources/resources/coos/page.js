/*
 * Stand-in for the page support of the top.coos framework, which is not in the repo: the helpers
 * that the plugins' pages and scripts call. outPage adds it to every page.
 */
var coos = {
	/** Posts the data to a JSON service of the application and gives its answer. */
	call : function(url, data) {
		return fetch(url, { method : 'POST', body : new URLSearchParams(data || {}) }).then(function(response) {
			return response.json();
		});
	},
	/** The form's named fields as data; a checkbox gives true or false. */
	data : function(form) {
		var data = {};
		Array.prototype.forEach.call(form.elements, function(field) {
			if (field.name) {
				data[field.name] = field.type === 'checkbox' ? field.checked : field.value;
			}
		});
		return data;
	},
	/** Fills the form's named fields from the object. */
	fill : function(form, object) {
		Array.prototype.forEach.call(form.elements, function(field) {
			if (field.type === 'checkbox') {
				field.checked = !!object[field.name];
			} else if (field.name) {
				field.value = object[field.name] == null ? '' : object[field.name];
			}
		});
	},
	/** Shows the answer's errmsg, or 成功, in the element with id "message"; gives the answer on. */
	message : function(status) {
		document.getElementById('message').textContent = status.errcode === 0 ? '成功' : status.errmsg;
		return status;
	},
	/** Fills the tbody with a row for each object: a cell for each column, then a button for each action. */
	table : function(tbody, list, columns, actions) {
		tbody.innerHTML = '';
		(list || []).forEach(function(object) {
			var row = tbody.insertRow();
			columns.forEach(function(column) {
				row.insertCell().textContent = object[column] == null ? '' : object[column];
			});
			var cell = row.insertCell();
			Object.keys(actions || {}).forEach(function(text) {
				var button = document.createElement('button');
				button.textContent = text;
				button.onclick = function() {
					actions[text](object);
				};
				cell.appendChild(button);
			});
		});
	}
};
